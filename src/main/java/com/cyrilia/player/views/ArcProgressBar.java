/*
 * Draws a circular dial whose value is an angle from 0 to 360 degrees, set either by dragging a
 * thumb around the center or by setValue. Each touch move adds the change in touch angle to angle.
 * onDraw turns angle into a thumb position, a colored wedge for the filled part and a textured
 * wedge for the rest, and reports integer percent changes to the listener. setImageResource
 * decodes the dial and thumb bitmaps and has to run before the first layout, because updateShader
 * reads circleBitmap directly.
 */
package com.cyrilia.player.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.player.common.utils.DeviceCheck;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

public class ArcProgressBar extends View {
    /**
     * Thumb image drawn centered on (thumbX, thumbY); onDraw skips it while it is null.
     */
    public Bitmap adjustButtonBitmap;
    public Bitmap backgroundBitmap;
    public Paint arcPaint;
    /**
     * Dial texture: its width sizes the colored disc, and through arcPaint's shader it fills the
     * wedge that covers the unfilled part.
     */
    public Bitmap circleBitmap;

    /**
     * Distance of the thumb from the view center, set in setImageResource.
     */
    public float radius;

    public Paint trackPaint;
    public int imageResId;
    /** The thumb that touches reload. */
    public int adjustResId = R.drawable.eq_button_adjust;

    public int thumbX;
    public int thumbY;

    public float bitmapWidth;
    public float bitmapHeight;

    /**
     * Oval bounds for drawArc, which updateShader fills with the circle bitmap's rect centered in
     * the view.
     */
    public RectF arcRect;

    public float centerX;
    public float centerY;
    public double diagonal;

    public float touchX;
    public float touchY;

    /**
     * Touch angle of the previous DOWN or MOVE, so each MOVE adds only the difference to angle.
     */
    public float lastAngle;

    public float degree = 0.0f;
    public OnPercentChangeListener percentChangeListener;
    public boolean enabled = true;
    /**
     * Dial position in degrees; touch clamps it to 0..360, and at 0 the thumb sits straight below
     * the center.
     */
    public float angle = 0;
    /**
     * Last percent given to the listener, so repeated draws at the same percent do not call it
     * again.
     */
    public int lastPercent = 0;


    public interface OnPercentChangeListener {
        void onPercentChanged(int percent);
    }

    @SuppressLint("ResourceType")
    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        a.getResourceId(R.styleable.ProgressView_progressBackground, R.drawable.eq_bg_circle_on_close);
        // The ring attribute supplies the bitmap drawn on top; eq_bg_circle_2 is used when it is
        // absent.
        imageResId = a.getResourceId(R.styleable.ProgressView_progressRing, R.drawable.eq_bg_circle_2);
        a.recycle();

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setFilterBitmap(true);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        arcPaint.setFilterBitmap(true);
        arcRect = new RectF();

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        bitmapWidth = backgroundBitmap.getWidth();
        bitmapHeight = backgroundBitmap.getHeight();

        // Half the bitmap's diagonal on both axes until onLayout sets the touch center to the view
        // center, where the dial is drawn.
        diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight * bitmapHeight);
        centerX = (float) (diagonal/2);
        centerY = (float) (diagonal/2);


    }
    /**
     * Color of the filled part while enabled.
     */
    public int primaryColor  = Color.parseColor("#0099ff");

    public void setPrimarycolor(int color)
    {

        primaryColor=color;
    }
    // Angle in degrees of the touch point around the given center
    public final float calculateAngle(float centerX, float centerY, float touchX, float touchY) {
        float dx = touchX - centerX;
        float dy = touchY - centerY;
        double angleRad;


        if (dx != 0) {
            float slope = Math.abs(dy / dx);
            if (dx > 0) {
                if (dy >= 0) {
                    angleRad = Math.atan(slope);
                } else {
                    angleRad = 2 * Math.PI - Math.atan(slope);
                }
            } else {
                if (dy >= 0) {
                    angleRad = Math.PI - Math.atan(slope);
                } else {
                    angleRad = Math.PI + Math.atan(slope);
                }
            }
        } else {
            angleRad = (dy > 0) ? Math.PI / 2 : -Math.PI / 2;
        }
        float angle = (float) (angleRad * 180 / Math.PI);
        return angle;
    }

    public final void loadAdjustButton() {
        adjustButtonBitmap = BitmapFactory.decodeResource(getResources(), adjustResId);

    }

    /**
     * Source and destination have the same size, so the matrix only translates the bitmap to the
     * view center. For example, a 200x200 bitmap in a 300x300 view lands at (50,50)-(250,250).
     */
    public final void updateShader() {
        Matrix shaderMatrix = new Matrix();
        float dstWidth = getWidth();
        float dstHeight = getHeight();
        float imageWidth = circleBitmap.getWidth();
        float imageHeight = circleBitmap.getHeight();
        RectF src = new RectF(0, 0, imageWidth, imageHeight);
        RectF dst = new RectF(
                (dstWidth - imageWidth) / 2,
                (dstHeight - imageHeight) / 2,
                (dstWidth + imageWidth) / 2,
                (dstHeight + imageHeight) / 2
        );
        shaderMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

        BitmapShader shader = new BitmapShader(circleBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        arcPaint.setShader(shader);

        // Mapping src through the same matrix makes arcRect match the texture's placement, so the
        // drawn wedge and its image line up.
        shaderMatrix.mapRect(arcRect, src);
    }


    public float getDegree() {
        return degree;
    }

    /**
     * Angle 180 gives 180 / 3.6 = 50; truncation keeps reports in 0..100. Because onDraw calls
     * this, the listener follows what is drawn rather than each touch event.
     */
    public final void notifyPercentChanged() {
        int percent = (int) (angle / 3.6f);
        if (percent != lastPercent) {
            lastPercent = percent;
            if (percentChangeListener != null) {
                percentChangeListener.onPercentChanged(percent);
            }
        }
    }

    /**
     * Scales 0..360 degrees to 0..1000; 90 degrees gives 250.
     */
    public int getValue() {
        return (int) (angle / 360.0f * 1000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (backgroundBitmap != null) {
            notifyPercentChanged();
            // Adding 90 degrees places angle 0 directly below the center, and larger angles move
            // the thumb clockwise; angle 90 puts it left of center at x = width/2 - radius.
            thumbX = (int) (getWidth() / 2 + radius * Math.cos(Math.PI * (angle + 90) / 180));
            thumbY = (int) (getHeight() / 2 + radius * Math.sin(Math.PI * (angle + 90) / 180));
            // A disabled dial paints its filled part gray instead of primaryColor.
            if(!enabled)
            {
                trackPaint.setColor(Color.parseColor("#818181"));
            }else {
                trackPaint.setColor(primaryColor);
            }
            // The whole disc is painted in the track color first; the textured wedge drawn next
            // covers all but angle degrees, so the color shows only over a span that starts near
            // the bottom and runs clockwise like the thumb.
            canvas.drawCircle(getWidth()/2, getHeight()/2,circleBitmap.getWidth()/2,trackPaint);
            canvas.drawArc(arcRect, angle + 85, 360 - angle, true, arcPaint);
            // The background is drawn centered over the dial, and the thumb comes last so it stays
            // on top.
            canvas.drawBitmap(backgroundBitmap, (getWidth() - bitmapWidth) / 2, (getHeight() - bitmapHeight) / 2, null);
            if (adjustButtonBitmap != null) {
                canvas.drawBitmap(adjustButtonBitmap, thumbX - adjustButtonBitmap.getWidth()  / 2, thumbY - adjustButtonBitmap.getHeight() / 2, null);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Touch angles are measured around the same point onDraw uses as the dial center.
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        updateShader();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and reports a square whose sides both equal the background
        // width plus 100px; a 400px wide bitmap gives 500x500.
        setMeasuredDimension((int) bitmapWidth + 100, (int) bitmapWidth + 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the gesture to other views.
        if(!enabled) return false;
        float theta;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // The start angle is stored so the first MOVE adds only motion made since the
                // press.
                lastAngle = calculateAngle(centerX, centerY, touchX, touchY);
                loadAdjustButton();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                theta = calculateAngle(centerX, centerY, touchX, touchY);
                // Example: lastAngle 350 and theta 5 give -345, which the check below turns into
                // +15 so the dial keeps moving forward.
                float delta = theta - lastAngle;
                // Handle wrap-around across the 0/360 degree boundary
                if (delta < -270) {
                    delta += 360;
                } else if (delta > 270) {
                    delta -= 360;
                }
                lastAngle = theta;

                angle += delta;
                // Clamping stops the dial at its ends instead of wrapping, so dragging past full
                // keeps it at 360.
                if (angle > 360) {
                    angle = 360;
                }
                if (angle < 0) {
                    angle = 0;
                }
                break;
            // UP and CANCEL return before invalidate, so the reloaded thumb appears on the next
            // draw.
            case MotionEvent.ACTION_UP: {
                // Reloads the thumb last set through setImageResource.
                resetAdjustButton();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                resetAdjustButton();
                return true;
            }
            default:
                return true;
        }
        // Only DOWN and MOVE get here, so only they request a redraw.
        invalidate();
        return true;
    }



    public final void resetAdjustButton() {
        adjustButtonBitmap = BitmapFactory.decodeResource(getResources(), adjustResId);
    }

    /**
     * Only sets the flag. The gray color takes effect on the next draw, but the closed-state
     * bitmaps are picked only when setImageResource runs afterwards.
     */
    public void setEnable(boolean isEnable){
        this.enabled = isEnable;
    }


    /**
     * While disabled, the passed ids are not drawn and the closed images are decoded instead;
     * adjustResId keeps the last thumb id given while enabled.
     */
    public void setImageResource(int circleImageId, int adjustImageId) {
        imageResId = circleImageId;
        if(enabled) {
            circleBitmap = BitmapFactory.decodeResource(getResources(), circleImageId);
            adjustResId = adjustImageId;
            adjustButtonBitmap = BitmapFactory.decodeResource(getResources(), adjustImageId);
        }else
        {
            circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eq_bg_circle_on_close);
            adjustButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eq_button_adjust_close);
        }
        // The thumb path is half the background width, pulled inward by half of
        // DeviceCheck.dp2px(20).
        radius = (bitmapWidth - DeviceCheck.dp2px(getContext(), 20))/2;
        updateShader();
        invalidate();
    }
    public void setOnPercentChangeListener(OnPercentChangeListener listener) {
        this.percentChangeListener = listener;
    }

    /**
     * Inverse of getValue: 500 gives 180 degrees. The listener hears of the change on the next
     * draw.
     */
    public void setValue(int progress) {
        angle = progress * 1.0f /1000 * 360;
        invalidate();
    }
}
