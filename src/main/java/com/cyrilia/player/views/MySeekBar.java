/*
 * A SeekBar shown vertically, with its minimum at the bottom and its maximum at the top. onMeasure
 * and onSizeChanged swap width and height for the superclass, and onDraw rotates the canvas so the
 * superclass's horizontal drawing stands upright. Touch handling replaces the superclass's: it
 * maps touch y to progress itself. Inside a scroller it waits until the finger has moved past
 * touchSlop before taking the gesture from the parent.
 */
package com.cyrilia.player.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class MySeekBar extends SeekBar {
    /**
     * updateProgressFromTouch ignores events unless this is set.
     */
    public boolean dragging;
    /**
     * Added to progress only for touches inside the padded range; nothing here changes it from 0.
     */
    public float progressOffset;

    /**
     * When true, a press waits for vertical movement before dragging, so the parent can still
     * scroll.
     */
    public boolean inScrollingContainer = false;
    public float touchStartY;
    /**
     * The vertical travel that starts a drag inside a scroller; every constructor sets it.
     */
    public int touchSlop;
    public MySeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    /**
     * Once a drag starts, the parent may no longer intercept the rest of the gesture.
     */
    public final void requestParentDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }
    public void startDragging() {
        dragging = true;
    }

    public void stopDragging() {
        dragging = false;
    }

    /**
     * Progress counts up from the bottom padding edge. With height 300 and padding 10 top and
     * bottom, the range is 280, and touchY 150 gives (280 - 150 + 10) / 280 = 0.5, half of
     * getMax().
     */
    public final void updateProgressFromTouch(MotionEvent motionEvent) {
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int verticalRange = height - paddingTop - paddingBottom;
        float newProgress;

        if (dragging) {
            int touchY = (int) motionEvent.getY();
            float offset = 0f;
            // A touch below the bottom padding gives 0, and one above the top padding gives
            // getMax().
            if (touchY > height - paddingBottom) {
                newProgress = 0f;
            } else if (touchY < paddingTop) {
                newProgress = 1f;
            } else {
                offset = progressOffset;
                newProgress = (float) (verticalRange - touchY + paddingTop) / verticalRange;
            }
            int progress = (int)(offset + getMax() * newProgress);
            setProgress(progress);
        }
    }
    @Override
    public synchronized void onDraw(Canvas c) {
        // A point (x, y) drawn by the superclass ends at (y, height - x), so x = 0 lands at the
        // bottom and x = height at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures with swapped specs, and its result is reported swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets swapped sizes so it lays the track out along the view's height;
        // calls after progress changes reuse this to place the thumb for the new value.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a scroller, a press only records its start y.
                if (isInScrollingContainer()) {
                    touchStartY = motionEvent.getY();
                } else {
                    setPressed(true);
                    invalidate();
                    startDragging();
                    updateProgressFromTouch(motionEvent);
                    requestParentDisallowIntercept();
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgressFromTouch(motionEvent);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                } else {
                    float y = motionEvent.getY();
                    // Vertical travel beyond touchSlop turns the press into a drag.
                    if (Math.abs(y - touchStartY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        startDragging();
                        updateProgressFromTouch(motionEvent);
                        requestParentDisallowIntercept();
                    }
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgressFromTouch(motionEvent);
                    stopDragging();
                    setPressed(false);
                } else {
                    // A tap with no drag sets dragging briefly so updateProgressFromTouch still
                    // moves progress to the tap point.
                    startDragging();
                    updateProgressFromTouch(motionEvent);
                    stopDragging();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A drag the system takes away ends without a last progress change.
                stopDragging();
                setPressed(false);
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Every progress change re-runs the swapped size pass so the thumb follows the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
