/*
 * Plays a video full screen in an Android activity, with touch gestures, a control overlay that
 * hides itself, a lock mode, four scaling modes and a sound-effect panel that drives the
 * equalizer, bass, virtualizer, reverb, pan and volume of the custom VideoView. onCreate sets the
 * window flags, builds and wires the views in initViews, then picks the source from the intent's
 * data URI or its extras; the prepared listener starts playback, sizes the progress bar and starts
 * a 100 ms progress loop. controlHandler carries two messages: what 0 refreshes the played time
 * and posts itself again, and what 1 hides the controls, so scheduleHide, scheduleHideAfter and
 * cancelAutoHide only post or remove message 1. GestureHandler fixes one of volume, brightness or
 * seek per drag and keeps it until onGestureEnd clears it on ACTION_UP. The playlist index and a
 * pending web-URL flag live in static fields of Appben_MainActivity, and the resume position is
 * stored under historySeek in the video_player preferences.
 */
package com.cyrilia.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.moreapps.AdsManager;
import app.equalizer.EqualizerDao;
import app.equalizer.EqualizerPreset;
import app.equalizer.PresetAdapter;
import app.player.common.utils.DeviceCheck;

import com.cyrilia.player.app.BaseActivity;
import com.cyrilia.player.views.ArcProgressBar;
import com.cyrilia.player.views.MySeekBar;
import com.cyrilia.player.views.VideoView;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class cyrilia_VideoPlayerActivity extends BaseActivity  {
    public static boolean isFirstLoad;
    /**
     * Static, so the chosen preset name outlives each rebuilt effect panel and each instance of
     * this activity; it holds the "User" string after any manual band change.
     */
    public static String currentPresetName = "";
    /**
     * Static play state: the play/pause button flips it, onPause sets it to true and onPrepared
     * sets it to false. A single tap reads it to leave the controls up, with no auto-hide, while
     * paused.
     */
    public static boolean isPaused;
    /**
     * Picks the landscape effect layout, the panel and control margins, and whether applyScaleMode
     * adds the navigation bar width or its height.
     */
    public static boolean isLandscape;
    /**
     * The rotate button flips this flag, and each track change and onDestroy set it back to true.
     */
    public static boolean rotateEnabled = true;
    /**
     * The last navigation bar size that showControls measured: its width in landscape, its height
     * in portrait.
     */
    public static int navBarInset;
    
    public View anchorView = null;
    public TextView durationView = null;//得到的持续时间影片
    public TextView playedTimeView;//已经播放的时间
    public TextView fileNameView;//文件名称展示
    public ImageView moreButton;//更多按钮
    public ImageView eqToggleButton = null;
    public ImageView effectButton = null;
    public TextView saveUserView;
    public TextView bassValueView;
    public TextView virtualizerValueView;
    public TextView presetNameView;
    public TextView reverbNameView;
    public LinearLayout effectLayout = null;
    public Toast currentToast;
    public LinearLayout videoControlLayout;
    public View backButton;
    public Uri currentUri;
    /**
     * When true, onPause does not store historySeek.
     */
    public boolean skipHistorySave = false;
    /**
     * Only showControls modes 0 and 1, hideControls modes 0 and 1 and showEffectPanel change it;
     * the lock-mode view (mode 3) leaves it as it was.
     */
    public boolean isControlsVisible = false;// Video控制是否可见
    /**
     * Set and cleared inside each adjust method, so it is false again by the time the next scroll
     * event arrives.
     */
    public boolean isGestureBusy = false; //手势是否繁忙
    /**
     * onPause sets it so the next onResume reads the position from preferences instead of the
     * intent; onResume then clears it.
     */
    public boolean wasPaused = false;
    /**
     * True only when a seek drag itself made the control bar visible, so that onGestureEnd hides
     * the bar again instead of starting a hide timer.
     */
    public boolean isSeekOverlayShown = false;
    /**
     * Set when a seek drag paused a playing video; onGestureEnd restarts playback and clears it.
     */
    public boolean resumeAfterSeek = false;
    /**
     * showEffectPanel flips it, and every path that closes the panel sets it back to false.
     */
    public boolean isPresetPanelShown=false;
    public ArcProgressBar bassBar;
    public ArcProgressBar virtualizerBar;
    public MySeekBar eqBand1;
    public MySeekBar eqBand2;
    public MySeekBar eqBand3;
    public MySeekBar eqBand4;
    public MySeekBar eqBand5;
    public MySeekBar volumeBar;
    public SeekBar panSeekBar;
    public LayoutInflater layoutInflater;
    public RelativeLayout controlBarLayout;
    /**
     * True while a preset click writes the band bars, so the bar listeners keep the preset's name
     * instead of switching to "User".
     */
    public boolean isApplyingPreset = false;
    /**
     * True when the bands match no stored preset; it decides whether the preset popup offers its
     * save entry.
     */
    public boolean isUserPreset = false;
    public EqualizerDao presetStore;
    public ListView presetListView;
    public List<EqualizerPreset> presets;
    public PopupWindow presetPopup;
    /**
     * Lock mode: scroll gestures do nothing, back and key-up are swallowed, the progress bar is
     * disabled, and taps only show or hide the lock button view.
     */
    public boolean isLocked = false;
    /**
     * Set in initViews when the videoPath extra gave a source, so onCreate does not set one again
     * unless the intent has a data URI.
     */
    public boolean hasVideoPath = false;
    public ImageView lockButton = null;
    public TextView addTimeView;
    public TextView seekTimeView;
    public LinearLayout contentLayout;
    /**
     * -1 means no brightness drag is under way; the first adjustBrightness call of a drag stores
     * the starting brightness here, and onGestureEnd resets it.
     */
    public float originalBrightness = -1f;
    public LinearLayout soundEffectLayout = null;
    public View operationOverlay;
    public View seekTimeLayout;
    public GestureDetector gestureDetector = null;
    /**
     * -1 means no volume drag is under way; it works like originalBrightness, but for the music
     * stream volume.
     */
    public int initialVolume = -1;
    /**
     * Playback position in ms when a seek drag was recognized; every adjustSeek offset is added to
     * it, not to the last target.
     */
    public int seekStartPosition = 0;

    /**
     * The handler is built with the activity, so it runs on that thread's looper. Message 0 is the
     * progress tick and message 1 hides the controls; onDestroy removes both.
     */
    public Handler controlHandler = new Handler() {
        
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // The position is in ms, and after dividing by 1000 it is split into h:m:s.
                    // Example: 3725000 ms gives 3725 s, that is 1 h 2 min 5 s, so "01:02:05";
                    // 125000 ms has no hour and shows "02:05".
                    int position = videoView.getCurrentPosition() ;
                    progressBar.setProgress(position);
                    progressBar.setSecondaryProgress(0);
                    position/=1000;
                    int hour = position / 60 / 60;
                    int minute = position / 60 % 60;
                    int second = position % 60;
                    if(hour > 0){
                    	playedTimeView.setText(String.format("%02d:%02d:%02d",hour, minute, second));
                    }else{
                    playedTimeView.setText(String.format("%02d:%02d", minute , second));}
                    // Posts itself again every 100 ms, so the label and bar follow playback until
                    // onDestroy removes message 0.
                    sendEmptyMessageDelayed(0, 100);
                    break;
                case 1:
                    // Mode 0 hides everything: the bars, the rotate and lock buttons and an open
                    // effect panel.
                    hideControls(0);
                    break;
            }
            super.handleMessage(message);
        }
    };
    public ImageView nextButton = null;
    public ImageView playPauseButton = null;
    public ImageView previousButton = null;
    public LinearLayout  sidePanelLayout;//侧板布局
    
    
    /**
     * Shown with the controls and hidden by hideControls modes 0 and 1; a click reloads the
     * current video at its position.
     */
    public ImageView rotateButton = null;//旋转按钮


	/**
	 * Both come from the default display in updateScreenSize; only the stretch mode of
	 * applyScaleMode reads them.
	 */
	public int screenHeight = 0;
    /**
     * 0 fit, 1 stretch, 2 original, 3 crop; the scale button cycles 0, 1, 2, 3 and back to 0, and
     * each track change turns 1 back into 0.
     */
    public int scaleMode = 0;
    public int screenWidth = 0;
    public ImageView scaleButton = null;

    public SeekBar progressBar = null;//进展栏
    /**
     * Opened in onCreate as "video_player"; it holds the keys historySeek, historyPath and
     * fileName.
     */
    public SharedPreferences preferences = null;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Chosen once per drag in GestureHandler.onScroll and kept until onGestureEnd sets it back to
     * -1.
     */
    public int gestureMode = -1; //手势模式 -1 undecided, 0 volume, 1 brightness, 2 seek
    public LinearLayout  adLayout;//广告布局
    /**
     * Set on pause from whether sidePanelLayout exists; every use of sidePanelLayout checks it for
     * null first.
     */
    public boolean hasSidePanel;//是否有侧边板
    
    /**
     * Maximum index of the music stream, read in initViews; adjustVolume scales drag fractions by
     * it.
     */
    public int maxVolume;
    public AudioManager audioManager;
    public VideoView videoView = null;

    /**
     * Status bar height in px, used as the top margin of controlBarLayout when not locked; 50 when
     * the lookup in initViews fails.
     */
    public int statusBarHeight = 0;

    /**
     * delta is twice the upward drag as a fraction of the screen height, added to the brightness
     * at drag start. Example: start 0.5, drag up a quarter of the height, delta 0.5, brightness
     * 1.0. The result is clamped to 0.01..1.0 and shown on operationBar as a percent.
     */
    public void adjustBrightness(float delta) {
        if (!isGestureBusy) {
            isGestureBusy = true;

            // Only the first call of a drag takes a baseline. A window with no brightness override
            // reports a negative value, which falls below 0.01, so such a drag starts from 0.01.
            if (originalBrightness < 0) {
                originalBrightness = getWindow().getAttributes().screenBrightness;
                if (originalBrightness < 0.01f) {
                    originalBrightness = 0.01f;
                }
                operationBackground.setImageResource(R.drawable.video_brightness_bg);
                operationOverlay.setVisibility(View.VISIBLE);
            }

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = originalBrightness + delta;

            if (params.screenBrightness > 1.0f) {
                params.screenBrightness = 1.0f;
            } else if (params.screenBrightness < 0.01f) {
                params.screenBrightness = 0.01f;
            }
            getWindow().setAttributes(params);

            // Example: brightness 0.37 shows as 37 on the bar.
            operationBar.setProgress((int) (params.screenBrightness * 100));
        }
        isGestureBusy = false;
    }

    /**
     * percentChange is the horizontal drag as a fraction of the screen width, and each whole
     * percent is one second. Example: a drag of 0.25 of the width from 10000 ms gives 25 * 1000 =
     * 25000 ms, so the target is 35000 ms. The target is clamped to 0..duration.
     */
    public void adjustSeek(float percentChange) {
        if (!isGestureBusy) {
            isGestureBusy = true;

            int changeAmount = ((int) (percentChange * 100)) * 1000;
            int seekTarget = seekStartPosition + changeAmount;

            // When clamped, the shown change becomes the distance actually moved. Example: start
            // 10000, drag -0.2, target -10000 is clamped to 0, changeAmount becomes 10000, and the
            // label reads "[-00:10]" because the sign comes from percentChange.
            if (seekTarget < 0) {
                seekTarget = 0;
                changeAmount = seekStartPosition;
            }
            if (seekTarget > videoView.getDuration()) {
                seekTarget = videoView.getDuration();
                changeAmount = seekTarget - seekStartPosition;
            }

            videoView.seekTo(seekTarget);
            seekTimeLayout.setVisibility(View.VISIBLE);

            int totalSeconds = seekTarget / 1000;
            String timeDisplay;
            int displayHours = totalSeconds / 60 / 60;
            int displayMinutes=totalSeconds / 60 % 60;
            int displaySeconds=totalSeconds % 60;


            if (displayHours > 0) {
            	timeDisplay = String.format("%02d:%02d:%02d",displayHours,displayMinutes,displaySeconds);
            } else {
            	timeDisplay = String.format("%02d:%02d", displayMinutes, displaySeconds);
            }
            seekTimeView.setText(timeDisplay);

            // Only minutes and seconds are shown, with minutes taken mod 60. Example: 3700 s shows
            // "01:40".
            int deltaSeconds = Math.abs(changeAmount) / 1000;
            String deltaDisplay=String.format("%02d:%02d", (deltaSeconds / 60 % 60), (deltaSeconds % 60));

            if (percentChange >= 0) {
                 addTimeView.setText("[+" + deltaDisplay + "]");
            } else {
                addTimeView.setText("[-" + deltaDisplay + "]");
            }

            // If the bar was hidden, the seek shows it without the content layout and records that
            // in isSeekOverlayShown. Otherwise the pending hide is removed so the bar stays put
            // while dragging, and onGestureEnd schedules a new one.
            if (videoControlLayout.getVisibility() == View.GONE) {
                videoControlLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                isSeekOverlayShown = true;
            } else {
                cancelAutoHide();
            }
        }
        isGestureBusy = false;
    }

    /**
     * The new index is the start volume plus delta times maxVolume, with the cast dropping the
     * fraction toward zero. Example: maxVolume 15, start 5, drag up half the height gives delta
     * 1.0, so 5 + 15 = 20, which is clamped to 15 and shown as 100%.
     */
    public void adjustVolume(float delta) {
        if (!isGestureBusy) {
            isGestureBusy = true;

            // Only the first call of a drag reads the stream volume and shows the volume overlay;
            // later calls reuse initialVolume.
            if (initialVolume == -1) {
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (initialVolume < 0) {
                    initialVolume = 0;
                }
                operationBackground.setImageResource(R.drawable.video_volumn_bg);
                operationOverlay.setVisibility(View.VISIBLE);
            }

            int volume = ((int) (delta * maxVolume)) + initialVolume;
            if (volume > maxVolume) {
                volume = maxVolume;
            } else if (volume < 0) {
                volume = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

            // Example: volume 7 of 15 gives 700 / 15 = 46 with integer division.
            int percentage = (volume * 100) / maxVolume;
            operationBar.setProgress(percentage);
        }
        isGestureBusy = false;
    }

    /**
     * Removes every queued hide message, whichever method posted it.
     */
    public void cancelAutoHide() {
        controlHandler.removeMessages(1);
    }

    /**
     * Runs when a finger lifts. It clears the drag baselines and the mode so the next drag starts
     * fresh, restarts a video the seek paused, hides both overlays, and either hides a bar the
     * seek brought up or starts the normal 3 s hide.
     */
    public final void onGestureEnd() {
        initialVolume = -1;
        originalBrightness = -1f;
        if (resumeAfterSeek) {
            videoView.start();
            resumeAfterSeek=false;
        }
        gestureMode = -1;
        operationOverlay.setVisibility(View.GONE);
        seekTimeLayout.setVisibility(View.GONE);
        if (isSeekOverlayShown) {
            videoControlLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            isSeekOverlayShown = false;
        } else {
            scheduleHide();
        }

    }

    /**
     * Called from initViews and onConfigurationChanged, so stretch mode uses the size for the
     * current orientation.
     */
    public final void updateScreenSize() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
    }

    /**
     * Turns drags into volume, brightness or seek changes, and taps into showing or hiding the
     * overlays.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * event1 is the touch-down and event2 the current point, so every offset is measured from
         * where the finger landed. The first scroll events only pick a mode and change nothing,
         * and the mode then holds until onGestureEnd. Example: a drag starting on the right half
         * that moves 100 px up and 10 px sideways picks volume.
         */
        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            if (!isLocked) {
                float startX = event1.getX();
                float startY = event1.getY();
                int currentX = (int) event2.getX();
                int currentY = (int) event2.getY();

                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                switch (gestureMode) {
                    case -1:
                        // A vertical drag needs more than 80 px of vertical and less than 40 px of
                        // horizontal travel, and a seek needs the opposite. A drag that starts
                        // exactly at width / 2 can only become a seek.
                        if (startX > width / 2 && Math.abs(startY - currentY) > 80 && Math.abs(startX - currentX) < 40) {
                            gestureMode = 0; // Volume
                        } else if (startX < width / 2 && Math.abs(startY - currentY) > 80 && Math.abs(startX - currentX) < 40) {
                            gestureMode = 1; // Brightness
                        } else if (Math.abs(startX - currentX) > 80 && Math.abs(startY - currentY) < 40) {
                            gestureMode = 2; // Seek
                            // The seek baseline is taken once, when the mode is chosen.
                            seekStartPosition = videoView.getCurrentPosition();
                        }
                        break;
                    case 0:
                        // Upward travel is positive. The factor 2 means half the screen height
                        // spans the full range.
                        adjustVolume(2f * (startY - currentY) / height);
                        gestureMode = 0;
                        break;
                    case 1:
                        adjustBrightness((startY - currentY) * 2f / height);
                        break;
                    case 2:
                        // Playback is held for the whole drag, and the flag lets onGestureEnd
                        // resume it on lift.
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            resumeAfterSeek = true;
                        }
                        adjustSeek((float) (currentX - startX) / width);
                        break;
                }
            }
            return super.onScroll(event1, event2, distanceX, distanceY);
        }

        /**
         * An open effect panel takes the tap and closes. Otherwise the tap toggles the controls;
         * in lock mode it only toggles the lock button view. While paused, shown controls get no
         * auto-hide.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (soundEffectLayout.getVisibility() == View.VISIBLE) {
            	soundEffectLayout.setVisibility(View.GONE);
                                if (presetPopup != null && presetPopup.isShowing()) {
                                    presetPopup.dismiss();
                                }
                isPresetPanelShown=false;
            } else {
                // Read before cancelAutoHide, so the decision uses the state at tap time.
                boolean controlsVisible = isControlsVisible;
                cancelAutoHide();
                if (!controlsVisible) {
                    if (isLocked) {
                        if (lockButton.getVisibility() != View.VISIBLE) {
                            showControls(3);
                            scheduleHide();
                        } else {
                            hideControls(3);
                        }
                    } else {
                        showControls(0);
                        if (!isPaused) {
                            scheduleHide();
                        }
                    }
                } else {
                    hideControls(0);
                }
            }
            return true;
        }
    }

    /**
     * Mode 0, or any value other than 1 to 3, hides everything including the effect panel and the
     * lock button. Mode 1 hides only the bars and the rotate button, mode 2 only the effect panel,
     * and mode 3 the lock-mode view, without touching isControlsVisible.
     */
    public void hideControls(int mode) {
        switch (mode) {
            default:
            	videoControlLayout.setVisibility(View.GONE);
                controlBarLayout.setVisibility(View.INVISIBLE);
                setImmersive(true);
                rotateButton.setVisibility(View.GONE);
                isControlsVisible = false;
                if (soundEffectLayout.getVisibility() == View.VISIBLE) {
                	soundEffectLayout.setVisibility(View.GONE);
                    if (presetPopup != null && presetPopup.isShowing()) {
                        presetPopup.dismiss();
                    }
                    isPresetPanelShown=false;
                }
                lockButton.setVisibility(View.GONE);
                break;
            case 1:
            	videoControlLayout.setVisibility(View.GONE);
                controlBarLayout.setVisibility(View.INVISIBLE);
                setImmersive(true);
                rotateButton.setVisibility(View.GONE);
                isControlsVisible = false;
                break;
            case 2:
                if (soundEffectLayout.getVisibility() == View.VISIBLE) {
                	soundEffectLayout.setVisibility(View.GONE);
                    if (presetPopup != null && presetPopup.isShowing()) {
                        presetPopup.dismiss();
                    }
                    isPresetPanelShown=false;
                }
                break;
            case 3:
                lockButton.setVisibility(View.GONE);
                controlBarLayout.setVisibility(View.INVISIBLE);
                setImmersive(true);
                this.videoControlLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Queues a hide 3 s out without removing earlier ones, so the earliest queued hide fires
     * first. Callers that want a full new delay call cancelAutoHide before it.
     */
    public void scheduleHide() {
            controlHandler.sendEmptyMessageDelayed(1, 3000L);
    }
    /**
     * The effect panel and its controls use 8000 ms here, and locking uses 1500 ms.
     */
    public void scheduleHideAfter(int delay) {
        controlHandler.sendEmptyMessageDelayed(1, delay);

    }
    /**
     * Icon and bar of the shared volume/brightness overlay; each adjust method sets the icon when
     * its drag starts.
     */
    public ImageView operationBackground;
    public SeekBar operationBar;

    /**
     * Acts only on KITKAT and later, and only when DeviceCheck allows it. Showing (false)
     * drops FLAG_FULLSCREEN and makes the system bars translucent. In both cases the content is
     * laid out beneath the status bar.
     */
    public void setImmersive(boolean hidden) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DeviceCheck.isSupported()) {
            // The translucent flags added here are not cleared anywhere in this class, and
            // FLAG_FULLSCREEN is not added back, so after the first show the bars stay
            // translucent.
            if (!hidden) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    
    /**
     * Builds a new popup on each preset-name click and reloads presets from presetStore, so
     * renames, deletes and saved presets appear. The item listeners index into this reloaded list
     * by position.
     */
    public void buildPresetPopup(){
    	// The old popup is dropped, so the caller always finds the new popup not showing and opens
    	// it.
    	presetPopup = null;
        this.presets = this.presetStore.getPresets();// Get saved presets data from database
        View presetPopupContent = getLayoutInflater().inflate(R.layout.preset_list_layout, null);// Inflate the content view of the popup
        
    presetListView=presetPopupContent.findViewById(R.id.preset_list);
    saveUserView = presetPopupContent.findViewById(R.id.save_user);
    // The save entry appears only while the bands are custom ("User").
    saveUserView.setVisibility(isUserPreset ? View.VISIBLE : View.GONE);
    saveUserView.setOnClickListener(new VideoPlayerSaveClickListener(this));
    final PresetAdapter adapter = new PresetAdapter(this, this.presets);
    presetListView.setAdapter(adapter);
    presetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

       // Applies a preset to both the bars and the VideoView. A bar's progress is the level minus
       // the minimum level. Example: a minimum of -1500 and a band level of 300 give progress
       // 1800. isApplyingPreset stays true across these writes so the bar listeners keep the
       // preset's name.
       @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
    	   // Brings back the layout flag after the popup closes.
    	   setImmersive(true);
    	 
    	   presetPopup.dismiss();
           isApplyingPreset = true;
           presetNameView.setText(cyrilia_VideoPlayerActivity.this.presets.get(pos).getName());
           cyrilia_VideoPlayerActivity.currentPresetName = cyrilia_VideoPlayerActivity.this.presets.get(pos).getName();
           cyrilia_VideoPlayerActivity.this.isUserPreset = false;
           

    	   final MySeekBar bands[] = {eqBand1,eqBand2,eqBand3,eqBand4,eqBand5};
           bands[0].setProgress(presets.get(pos).getBand1() - videoView.get_minEQLevel());
           videoView.setBandLevel(0,presets.get(pos).getBand1());
           bands[1].setProgress(presets.get(pos).getBand2() - videoView.get_minEQLevel());
           videoView.setBandLevel(1,presets.get(pos).getBand2());
           bands[2].setProgress(presets.get(pos).getBand3() - videoView.get_minEQLevel());
           videoView.setBandLevel(2,presets.get(pos).getBand3());
           bands[3].setProgress(presets.get(pos).getBand4() - videoView.get_minEQLevel());
           videoView.setBandLevel(3,presets.get(pos).getBand4());
           bands[4].setProgress(presets.get(pos).getBand5() - videoView.get_minEQLevel());
           videoView.setBandLevel(4,presets.get(pos).getBand5());

           adapter.notifyDataSetChanged();
           presetListView.invalidate();

           isApplyingPreset = false;
           
           // The bands now match a stored preset, so the save entry is hidden.
           if (saveUserView.getVisibility() == View.VISIBLE) {
        	   saveUserView.setVisibility(View.GONE);
           }
       }
   });

   presetListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
       // A long press closes the popup and opens an edit dialog with the name preselected: Save
       // renames, Delete removes, and Cancel changes nothing.
       @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {

           if (presetPopup != null && presetPopup.isShowing()) {
               presetPopup.dismiss();
           }

           final EditText input = new EditText(cyrilia_VideoPlayerActivity.this);
           input.setHint(R.string.enter_preset_name_hint);
           input.setText(presets.get(position).getName());
           input.selectAll();

           final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                // Shared by all three dialog buttons; which tells them apart, and each path ends
                // by hiding the soft keyboard.
                @Override
                public void onClick(DialogInterface dialog, int which) {
            	
                    setImmersive(true);
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            // An empty name is not stored and only shows the hint as a toast.
                            if (input.getText().toString().equals("")) {
                                Toast.makeText(cyrilia_VideoPlayerActivity.this,  getString(R.string.enter_preset_name_hint), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    presetStore.updatePreset(presets.get(position), input.getText().toString());
                                    // Update current name if necessary, once the rename is stored
                                    if (presetNameView.getText().equals(presets.get(position).getName())) {
                                        presetNameView.setText(input.getText().toString());
                                        cyrilia_VideoPlayerActivity.currentPresetName = input.getText().toString();
                                        cyrilia_VideoPlayerActivity.this.isUserPreset = false;
                                    }
                                } catch (Exception e) {
                                    // Handle duplicate preset name error
                                    if (e.getMessage() != null && e.getMessage().startsWith("UNIQUE")) {
                                        // Only a failure whose message starts with "UNIQUE" gets
                                        // the duplicate-name toast; any other failure is dropped
                                        // without a message.
                                        Toast.makeText(cyrilia_VideoPlayerActivity.this, getString(R.string.isHavePreset), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            break;
                        }
                        case DialogInterface.BUTTON_NEGATIVE: {
                            break;
                        }
                        case DialogInterface.BUTTON_NEUTRAL: {
                            cyrilia_VideoPlayerActivity.this.presetStore.deletePreset(cyrilia_VideoPlayerActivity.this.presets.get(position));
                            // Reset to "User" if deleting current preset
                            if (presetNameView.getText().equals(cyrilia_VideoPlayerActivity.this.presets.get(position).getName())) {
                                // Deleting the preset now shown switches the label to "User" and
                                // marks the bands as custom. The presets list itself is reloaded
                                // only the next time the popup is built.
                                presetNameView.setText(R.string.user);
                                cyrilia_VideoPlayerActivity.currentPresetName = getResources().getString(R.string.user);
                                cyrilia_VideoPlayerActivity.this.isUserPreset = true;
                            }
                            break;
                        }
                    }
                    // Runs after every button, so the keyboard opened for the edit field is
                    // closed.
                    InputMethodManager imm = 
                    	(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                	if (imm.isActive()) {
                		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                	} 
                }
            };
           
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(cyrilia_VideoPlayerActivity.this);
            alertDialog.setTitle(getString(R.string.edit)); // Set title
            alertDialog.setPositiveButton(R.string.save, onClickListener); // Save button click
            alertDialog.setNeutralButton(R.string.delete, onClickListener); // Delete button click
            alertDialog.setNegativeButton(R.string.cancel, onClickListener); // Cancel button click
            alertDialog.setView(input);
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            // Focus goes to the field first, then the keyboard is forced open so the preselected
            // name can be typed over at once.
            input.requestFocus();
            InputMethodManager imm = 
            	(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input,InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            return false;
        }
   });
   
   // 120 dp wide and as tall as its list. It is focusable, and touches outside dismiss it.
   presetPopup = new PopupWindow(presetPopupContent, DeviceCheck.dp2px(this, 120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
   presetPopup.setOutsideTouchable(true);
   presetPopup.setBackgroundDrawable(new BitmapDrawable());
   presetPopup.setFocusable(true);
    }


    /**
     * Needs the content view already set. It binds the overlay views, reads the status bar height,
     * wires every control listener, sets the source from the videoPath extra if given, and
     * installs the gesture detector and the prepared and completion listeners.
     */
    public final void initViews(){

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        soundEffectLayout = findViewById(R.id.sound_effect_layout);

        controlBarLayout = findViewById(R.id.videoview_bar);

        statusBarHeight = -1;
        // Looks the status bar height up by reflection in the platform's internal dimension class;
        // any failure only prints the stack trace.
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            int id = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
            statusBarHeight = getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup that fails or returns zero or less falls back to 50 px.
        if (statusBarHeight <= 0) {
            statusBarHeight = 50;
        }
        contentLayout = findViewById(R.id.content_layout);
        videoControlLayout = findViewById(R.id.video_control_layout);
        durationView = findViewById(R.id.duration);
        playedTimeView = findViewById(R.id.has_played);
        new PopupWindow(anchorView);
        fileNameView = findViewById(R.id.mediacontroller_file_name);// Get reference to file name TextView
        moreButton = findViewById(R.id.more);// Get reference to more options button
        backButton = findViewById(R.id.back);// Get reference to back button
        operationOverlay = findViewById(R.id.operation_volume_brightness);// Get reference to operation overlay (volume/brightness)
        seekTimeLayout = findViewById(R.id.seedtime_layout);// Get reference to seek time layout
        operationBackground = findViewById(R.id.operation_bg);
        operationBar = findViewById(R.id.bar);
        seekTimeView = findViewById(R.id.seedtime);
        addTimeView = findViewById(R.id.addtime);

        // A missing or empty name shows the network-stream label instead.
        String fileName = getIntent().getStringExtra("fileName");
        if (fileName != null && !fileName.equals("")) {
            fileNameView.setText(fileName);
        } else {
            fileNameView.setText(getString(R.string.network_flow));
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Handle back button click
                onBackPressed();
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        this.scaleButton = findViewById(R.id.button1);
        this.lockButton = findViewById(R.id.lock_btn);
        this.effectButton = findViewById(R.id.effect_button);
        this.playPauseButton = findViewById(R.id.button3);
        this.nextButton = findViewById(R.id.button2);
        this.previousButton = findViewById(R.id.pre_btn);
        this.rotateButton =  findViewById(R.id.rotate_btn);
        this.videoView = findViewById(R.id.vv);
        // Opens the effect panel, hides the bars (mode 1) and the lock view (mode 3), and gives
        // the panel 8 s.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAutoHide();
                showEffectPanel();
                hideControls(1);
                hideControls(3);
                scheduleHideAfter(8000);

            }
        });
        // Playback stops, and a dialog that cannot be cancelled offers only OK, which closes the
        // activity.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                videoView.stopPlayback();
                String title = getResources().getString(R.string.errortitle);
                String message = getResources().getString(R.string.errorcontext);
                new AlertDialog.Builder(cyrilia_VideoPlayerActivity.this).setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        videoView.stopPlayback();
                                        cyrilia_VideoPlayerActivity.this.finish();
                                    }
                                }).setCancelable(false).show();
                return false;
            }
        });
        String videoPath = getIntent().getStringExtra("videoPath");
        // With a path the pause icon is shown ahead of time, since onPrepared starts playback.
        if (videoPath != null) {
        	videoView.setVideoURI(Uri.parse(videoPath));
            hasVideoPath = true;
            playPauseButton.setImageResource(R.drawable.control_pause_selector);
        } else {
            playPauseButton.setImageResource(R.drawable.control_play_selector);
        }

        // Whenever the view reports a new size, the current scale mode is applied again so the
        // size uses the real video dimensions.
        this.videoView.setMySizeChangeLinstener(new VideoView.OnSizeChangeListener() {
                    @Override
                    public void onSizeChanged() {
                        applyScaleMode(cyrilia_VideoPlayerActivity.this.scaleMode);
                    }
                }
        );

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locking hides back, more and rotate, disables the progress bar, hides the
                // content layout, sets a flat 50 px margin and hides after 1.5 s. Unlocking shows
                // the controls through mode 1 with the normal margins, since isLocked is already
                // false, then hides after 3 s.
                isLocked = !isLocked;
                cancelAutoHide();
                if (isLocked) {
                    lockButton.setImageResource(R.drawable.mediacontroller_unlock_on);
                    backButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    rotateButton.setVisibility(View.GONE);
                    // The left padding is 5 dp through DeviceCheck.dp2px; the other sides are raw
                    // pixels.
                    fileNameView.setPadding(DeviceCheck.dp2px(cyrilia_VideoPlayerActivity.this,5.0f), 50, 50, 50);
                    progressBar.setEnabled(false);
                    contentLayout.setVisibility(View.GONE);
                    setImmersive(true);
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) controlBarLayout.getLayoutParams();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoControlLayout.getLayoutParams();
                    rp.setMargins(50, 50, 50, 50);
                    lp.setMargins(50, 50, 50, 50);
                    controlBarLayout.setLayoutParams(rp);
                    videoControlLayout.setLayoutParams(lp);
                    scheduleHideAfter(1500);
                	
                } else {
                	showControls(1);
                    backButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                    fileNameView.setPadding(50, 50, 50, 50);
                    progressBar.setEnabled(true);
                    lockButton.setImageResource(R.drawable.mediacontroller_unlock);
                    scheduleHide();
                }
            }
        });
        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous toast is cancelled so quick taps show only the latest mode name.
                if (currentToast != null) {
                    currentToast.cancel();
                    currentToast = null;
                }
                // Each case applies the next mode in the cycle and names it in a toast;
                // applyScaleMode stores the new mode.
                switch (cyrilia_VideoPlayerActivity.this.scaleMode) {
                    case 0:
                        applyScaleMode(1);
                        currentToast=Toast.makeText(cyrilia_VideoPlayerActivity.this, getString(R.string.stretch_to_screen), Toast.LENGTH_LONG);
                        currentToast.show();
                        break;
                    case 1:
                        applyScaleMode(2);
                        currentToast=Toast.makeText(cyrilia_VideoPlayerActivity.this, getString(R.string.original_screen), Toast.LENGTH_LONG);
                        currentToast.show();
                        break;
                    case 2:
                        applyScaleMode(3);
                        currentToast=Toast.makeText(cyrilia_VideoPlayerActivity.this, getString(R.string.crop_screen), Toast.LENGTH_LONG);
                        currentToast.show();
                        break;
                    case 3:
                        applyScaleMode(0);
                        currentToast=Toast.makeText(cyrilia_VideoPlayerActivity.this, getString(R.string.fit_to_screen), Toast.LENGTH_LONG);
                        currentToast.show();
                        break;
                }
                cancelAutoHide();
                scheduleHide();
            }
        });
        // Flips rotateEnabled, turns stretch back into fit, and reloads the same URI, then seeks
        // to the position read before the reload.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAutoHide();
                rotateEnabled = !rotateEnabled;
                if (cyrilia_VideoPlayerActivity.this.scaleMode == 1) {
                    cyrilia_VideoPlayerActivity.this.scaleMode = 0;
                }
                int pos =  cyrilia_VideoPlayerActivity.this.videoView.getCurrentPosition();
                cyrilia_VideoPlayerActivity.this.videoView.setVideoURI(videoView.getVideoURI());
                cyrilia_VideoPlayerActivity.this.videoView.seekTo(pos);
                scheduleHide();

            }
        });
        // Steps back through the shared playlist and wraps to its end. Example: 5 videos at index
        // 0 gives -1, which becomes 4. Without a playlist it only shows a toast.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                adLayout.setVisibility(View.INVISIBLE);

                cancelAutoHide();
                if (Appben_MainActivity.videoList != null) {
                    if ((sidePanelLayout != null) && (sidePanelLayout.getVisibility() == View.VISIBLE))
                        sidePanelLayout.setVisibility(View.GONE);
                    Appben_MainActivity.pendingSelection -= 1;
                    if (Appben_MainActivity.pendingSelection < 0) Appben_MainActivity.pendingSelection = Appben_MainActivity.videoList.size() - 1;
                    cyrilia_VideoPlayerActivity.rotateEnabled = true;
                    cyrilia_VideoPlayerActivity.this.videoView.setVideoPath(Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getPath());
                    try {
                        String fileType = Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getMimeType();
                        // The name is the title plus the MIME subtype: "video/" is six characters,
                        // so "video/mp4" gives "mp4". If building the name throws, the old name
                        // stays.
                        fileType = fileType.substring(6);
                        String fileName = Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getTitle() +"." + fileType;
                        fileNameView.setText(fileName);
                    } catch (Exception ex) {
                    }
                    // Stretch is turned back into fit for the new video; it takes effect the next
                    // time applyScaleMode runs with scaleMode.
                    if (cyrilia_VideoPlayerActivity.this.scaleMode == 1) {
                        cyrilia_VideoPlayerActivity.this.scaleMode = 0;
                    }
                } else {
                    Toast.makeText(cyrilia_VideoPlayerActivity.this, "No pre video to play", Toast.LENGTH_LONG).show();
                }
                scheduleHide();
            }
        });
        // Steps forward through the shared playlist and wraps to 0 past the end. Example: 5 videos
        // at index 4 gives 5, which becomes 0.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adLayout.setVisibility(View.INVISIBLE);

                cancelAutoHide();
                if (Appben_MainActivity.videoList != null) {
                    if ((sidePanelLayout != null && sidePanelLayout.getVisibility() == View.VISIBLE))
                        sidePanelLayout.setVisibility(View.GONE);
                    Appben_MainActivity.pendingSelection += 1;
                    if (Appben_MainActivity.pendingSelection >= Appben_MainActivity.videoList.size()) Appben_MainActivity.pendingSelection = 0;
                    rotateEnabled = true;
                    videoView.setVideoPath(Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getPath());
                    try {
                        String fileType = Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getMimeType();
                        fileType = fileType.substring(6);
                        String fileName =Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getTitle() +"." + fileType;
                        fileNameView.setText(fileName);
                    } catch (Exception ex) {
                    }
                    if (cyrilia_VideoPlayerActivity.this.scaleMode == 1) {
                        cyrilia_VideoPlayerActivity.this.scaleMode = 0;
                    }
                }else{
                    Toast.makeText(cyrilia_VideoPlayerActivity.this, "No next video to play", Toast.LENGTH_LONG).show();
                }
                scheduleHide();
            }
        });
        // Resuming hides the ad area and the side panel and starts the 3 s hide. Pausing shows the
        // ad area with a banner loaded by AdsManager into the adlayouts view and shows the side
        // panel if it exists. isPaused is flipped only after the branch, so each branch sees the
        // old state.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                cancelAutoHide();
                if (isPaused) {

                        adLayout.setVisibility(View.INVISIBLE);

                        videoView.start();
                        playPauseButton.setImageResource(R.drawable.control_pause_selector);
                        scheduleHide();
                        if (cyrilia_VideoPlayerActivity.this.sidePanelLayout != null && (cyrilia_VideoPlayerActivity.this.sidePanelLayout.getVisibility() == View.VISIBLE)) {
                            cyrilia_VideoPlayerActivity.this.sidePanelLayout.setVisibility(View.GONE);
                        }

                } else {
                    videoView.pause();
                    adLayout.setVisibility(View.VISIBLE);
                    AdsManager.getInstance().loadSmallBanner(cyrilia_VideoPlayerActivity.this, findViewById(R.id.adlayouts));

                    playPauseButton.setImageResource (R.drawable.control_play_selector);
                    hasSidePanel = cyrilia_VideoPlayerActivity.this.sidePanelLayout != null ;
                    if (hasSidePanel==true) {
                        cyrilia_VideoPlayerActivity.this.sidePanelLayout.setVisibility(View.VISIBLE);

                    }
                }

                isPaused = !isPaused;

            }
        });
        // Its range is set in onPrepared to the duration in ms, so progress values are positions
        // in ms.
        progressBar = findViewById(R.id.seekbar);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                    int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The hide is removed while the thumb is held and restarted at 3 s on release; the
                // seek is done only on release.
                controlHandler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlHandler.sendEmptyMessageDelayed(1, 3000);
                videoView.seekTo(seekBar.getProgress());
            }
        });
        // Screen size must be known before the gesture detector and the scale modes use it.
        updateScreenSize();
        gestureDetector = new GestureDetector(this, new GestureHandler());
        // Runs for each source that becomes ready: it sizes the bar and duration label, starts
        // playback, marks it playing, schedules a hide and starts the progress tick.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // In lock mode the lock view is taken down when a new source is ready.
                if (isControlsVisible) {
                    cancelAutoHide();
                    if (isLocked) {
                        if (lockButton.getVisibility() == View.VISIBLE) {
                            hideControls(3);
                        }
                    }
                }

                int duration = videoView.getDuration();
                progressBar.setMax(duration);
                // Same h:m:s split as the tick. Example: 5400000 ms gives 5400 s, shown as
                // "01:30:00".
                duration/=1000;
                int hour = duration / 60 / 60;
                int minute = duration / 60 % 60;
                int second = duration % 60;
                if(hour > 0){
                	durationView.setText(String.format("%02d:%02d:%02d",hour, minute, second));
                }else{
                	durationView.setText(String.format("%02d:%02d", minute , second));}
                videoView.start();
                isPaused = false;
                playPauseButton.setImageResource(R.drawable.control_pause_selector);
                scheduleHide();
                controlHandler.sendEmptyMessage(0);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // At the end of a video: a pending web URL closes the activity; a playlist advances
            // with wrap-around and loads the next path; with neither, the position is stored and
            // the activity closes. Any exception on these paths is dropped.
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try{
                	// An open effect panel is closed first.
                	if (soundEffectLayout.getVisibility() == View.VISIBLE) {
                		soundEffectLayout.setVisibility(View.GONE);
                        if (presetPopup != null && presetPopup.isShowing()) {
                            presetPopup.dismiss();
                        }
                    }
                if (Appben_MainActivity.webUrlPending) {
                    cyrilia_VideoPlayerActivity.this.finish();
                    Appben_MainActivity.webUrlPending = false;
                } else {
                    if (Appben_MainActivity.videoList != null) {
                        // Same wrap as the next button. Example: 3 videos at index 2 goes to 0.
                        Appben_MainActivity.pendingSelection = Appben_MainActivity.pendingSelection + 1;
                        if (Appben_MainActivity.pendingSelection >= Appben_MainActivity.videoList.size()) Appben_MainActivity.pendingSelection = 0;
                        rotateEnabled = true;
                        videoView.setVideoPath(Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getPath());
                        if ((sidePanelLayout!= null) && (sidePanelLayout.getVisibility() == View.VISIBLE))
                        	sidePanelLayout.setVisibility(View.GONE);
                        if (cyrilia_VideoPlayerActivity.this.scaleMode == 1) {
                            cyrilia_VideoPlayerActivity.this.scaleMode = 0;
                        }
                        if (soundEffectLayout.getVisibility() == View.VISIBLE) {
                        	soundEffectLayout.setVisibility(View.GONE);
                            if (presetPopup != null && presetPopup.isShowing()) {
                                presetPopup.dismiss();
                            }
                        }
                        // Same title plus MIME subtype as the buttons, but an exception here goes
                        // to the outer catch.
                        fileNameView.setText(Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getTitle() + "." + Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getMimeType().substring(6));
                    } else {
                        // With no playlist, the position is stored so a later resume can use it.
                        prefsEditor = preferences.edit();
                        prefsEditor.putLong("historySeek", videoView.getCurrentPosition());
                        prefsEditor.commit();
                        cyrilia_VideoPlayerActivity.this.finish();
                    }
                }

                }catch (Exception e){}
            }
        });
    }

    /**
     * Both handler messages are removed so no tick or hide reaches views after the activity is
     * gone; the view reference is then cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        controlHandler.removeMessages(0);
        controlHandler.removeMessages(1);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        videoView = null;
        // rotateEnabled and the main screen's webUrlPending are static and outlive this instance,
        // so they are reset to their defaults.
        rotateEnabled = true;
        Appben_MainActivity.webUrlPending = false;

    }

    /**
     * In lock mode back does nothing. An open effect panel closes with all the controls instead of
     * leaving. With a playlist, the current path, display name and position are stored before
     * finishing; onPause then stores historySeek again.
     */
    @Override
    public void onBackPressed() {
        if (isLocked) return; // 锁定时禁用后退

        if (soundEffectLayout.getVisibility() == View.VISIBLE) {
            hideControls(0); // 隐藏效果面板
            return;
        }

        if (Appben_MainActivity.videoList != null) {
            prefsEditor = preferences.edit();
            prefsEditor.putString("historyPath", Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getPath());
            prefsEditor.putString("fileName", Appben_MainActivity.videoList.get(Appben_MainActivity.pendingSelection).getDisplayName());
            prefsEditor.putLong("historySeek", videoView.getCurrentPosition());
            prefsEditor.commit();
        }
        finish();
    }

    /**
     * Only in lock mode does this swallow every key-up. There, back toggles the lock view: it
     * hides it if shown, otherwise shows it with a 3 s hide.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isLocked) return super.onKeyUp(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lockButton.getVisibility() == View.VISIBLE) {
                cancelAutoHide();
                hideControls(3);
            } else {
                showControls(3);
                scheduleHide();
            }
        }
        return true;
    }

    /**
     * Re-measures the screen and re-applies the scale mode. Visible controls are hidden, since
     * showControls works out margins for the orientation at the time it shows them; the next tap
     * shows them with margins for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateScreenSize();
        applyScaleMode(scaleMode);

        if (isControlsVisible) {
            cancelAutoHide();
            hideControls(0);
            cancelAutoHide();
            if (isLocked && lockButton.getVisibility() == View.VISIBLE) {
                hideControls(3);
            }
            scheduleHide();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * The no-title feature and the fullscreen flag are set before the content view, as
     * requestWindowFeature must come before setContentView. The presets load before the views are
     * built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        presetStore = new EqualizerDao(this);
        presets = presetStore.getPresets();

        setContentView(R.layout.video_playback);
        initViews();

        // Set after initViews, whose button listeners only read it when clicked.
        this.adLayout =  findViewById(R.id.adlayouts);

        // preferences is set after initViews; the listeners there only read it later.
        preferences = getSharedPreferences("video_player", Context.MODE_PRIVATE);

        // Handle intent data
        Intent intent = getIntent();
        // Without an intent there is nothing to play, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }

        // A data URI wins, even over a videoPath extra set in initViews. Without either, the web
        // path extra is used while Appben_MainActivity.webUrlPending is set.
        currentUri = intent.getData();
        if (currentUri != null) {
            videoView.setVideoURI(currentUri);
        } else if (!hasVideoPath) {
            videoView.setVideoPath(Appben_MainActivity.webUrlPending ?
                    getIntent().getStringExtra("videoWebPath") :
                    getIntent().getStringExtra("videoPath"));

            if (isPresetPanelShown) {
                soundEffectLayout.setVisibility(View.GONE);
                if (presetPopup != null && presetPopup.isShowing()) {
                    presetPopup.dismiss();
                }
                isPresetPanelShown = false;
            }
            // Before the video size is known, fit mode sizes the view to the whole screen area.
            applyScaleMode(scaleMode);
        }
        setImmersive(true);
    }

    /**
     * Stores the position unless skipHistorySave, pauses, and marks the state as paused, so the
     * next onResume restores from preferences and the button shows play.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!skipHistorySave) {
            prefsEditor = preferences.edit();
            prefsEditor.putLong("historySeek", videoView.getCurrentPosition());
            prefsEditor.commit();
        }
        videoView.pause();

        isPaused = true;
        wasPaused = true;
        playPauseButton.setImageResource(R.drawable.control_play_selector);
    }

    /**
     * The first resume after creation seeks to the intent's historySeek extra, default 0. Later
     * resumes seek to the position onPause stored. In lock mode the lock view is taken down.
     */
    @Override
    public void onResume() {
        long seekPosition = wasPaused ? preferences.getLong("historySeek", 0) : getIntent().getLongExtra("historySeek", 0);
        videoView.seekTo((int) seekPosition);
        cancelAutoHide();
        if (isLocked && lockButton.getVisibility() == View.VISIBLE) {
            hideControls(3);
        }
        if (videoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.control_pause_selector);
            scheduleHide();
        }
        super.onResume();
        wasPaused = false;
    }
    
	/**
	 * The gesture detector sees every event first. Unless it reports the event handled, ACTION_UP
	 * also ends the drag through onGestureEnd.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
			return true;
		}
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			onGestureEnd();
		}
		return super.onTouchEvent(event);
	}
    /**
     * Stores the mode and sizes the view for it. Fit keeps the aspect ratio inside the target: a
     * 1920x1080 video on a 1080x2340 target gives 1080 x (1080*1080/1920) = 1080x607. Crop keeps
     * the ratio and fills the target: the same video gives (1920*2340/1080) x 2340 = 4160x2340. An
     * unknown video size (0) leaves the target at full screen.
     */
    public void applyScaleMode(int mode) {
        this.scaleMode = mode;
        int width = this.videoView.getVideoWidth();
        int height = this.videoView.getVideoHeight();

        switch (mode) {
            case 0: // Fit to screen
                // The target adds the navigation bar width in landscape or its height in portrait,
                // so the video can extend beneath that bar.
                int targetWidth = isLandscape ? DeviceCheck.getScreenWidth(this) + DeviceCheck.getNavigationBarWidth(this) : DeviceCheck.getScreenWidth(this);
                int targetHeight = isLandscape ? DeviceCheck.getScreenHeight(this) : DeviceCheck.getScreenHeight(this) + DeviceCheck.getNavigationBarHeight(this);
                if (width > 0 && height > 0) {
                    // The ratios are compared by cross-multiplying, so no floating point is used;
                    // an equal ratio keeps the full target.
                    if (width * targetHeight <= targetWidth * height) {
                        if (width * targetHeight < targetWidth * height) { // Narrower than target: shrink width
                            targetWidth = width * targetHeight / height;
                        }
                    } else { // Wider than target: shrink height
                        targetHeight = targetWidth * height / width;
                    }
                }
                videoView.setVideoScale(targetWidth, targetHeight);
                scaleButton.setImageResource(R.drawable.screen_fit);
                break;

            case 1: // Stretch to screen
                // Stretch ignores the video ratio and uses the size from updateScreenSize plus the
                // navigation bar.
                int stretchWidth = isLandscape ? screenWidth + DeviceCheck.getNavigationBarWidth(this) : screenWidth;
                int stretchHeight = isLandscape ? screenHeight : screenHeight + DeviceCheck.getNavigationBarHeight(this);
                videoView.setVideoScale(stretchWidth, stretchHeight);
                scaleButton.setImageResource(R.drawable.screen_stetch);
                break;

            case 2: // Original screen
                // Original uses the decoded video size in pixels, which is 0x0 until the video
                // size is known.
                videoView.setVideoScale(width, height);
                scaleButton.setImageResource(R.drawable.screen_original);
                break;

            case 3: // Crop screen
                targetWidth = isLandscape ? DeviceCheck.getScreenWidth(this) + DeviceCheck.getNavigationBarWidth(this) : DeviceCheck.getScreenWidth(this);
                targetHeight = isLandscape ? DeviceCheck.getScreenHeight(this) : DeviceCheck.getScreenHeight(this) + DeviceCheck.getNavigationBarHeight(this);
                if (width > 0 && height > 0) {
                    if (width * targetHeight >= targetWidth * height) {
                        if (width * targetHeight > targetWidth * height) { // Wider than target: grow width
                            targetWidth = width * targetHeight / height;
                        }
                    } else { // Narrower than target: grow height
                        targetHeight = targetWidth * height / width;
                    }
                }
                videoView.setVideoScale(targetWidth, targetHeight);
                scaleButton.setImageResource(R.drawable.screen_crop);
                break;
        }
    }

    /**
     * Each mode first sets margins: a flat 50 px when locked; otherwise the status bar height on
     * top of the top bar and the navigation bar size on the right in landscape or the bottom in
     * portrait. Mode 0 (or any other value) also shows lock and rotate, mode 1 the content layout,
     * mode 2 opens the effect panel, and mode 3 is the lock view without the content layout or
     * isControlsVisible.
     */
    public void showControls(int mode) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) controlBarLayout.getLayoutParams();
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) videoControlLayout.getLayoutParams();

        switch (mode) {
            default: // Show controls with lock and rotate buttons
                if (isLocked) {
                    rlp.setMargins(50, 50, 50, 50);
                    llp.setMargins(50, 50, 50, 50);
                } else {
                    if (isLandscape) {
                        navBarInset = DeviceCheck.getNavigationBarWidth(this);
                        rlp.setMargins(50, statusBarHeight, navBarInset, 50);
                        llp.setMargins(50, 50, navBarInset, 50);
                    } else {
                        navBarInset = DeviceCheck.getNavigationBarHeight(this);
                        rlp.setMargins(50, statusBarHeight, 50, 50);
                        llp.setMargins(50, 50, 50, navBarInset);
                    }
                }
                controlBarLayout.setLayoutParams(rlp);
                videoControlLayout.setLayoutParams(llp);
                controlBarLayout.setVisibility(View.VISIBLE);
                // Controls are shown with the system bars translucent and not fullscreen.
                setImmersive(false);
                videoControlLayout.setVisibility(View.VISIBLE);
                lockButton.setVisibility(View.VISIBLE);
                rotateButton.setVisibility(View.VISIBLE);
                isControlsVisible = true;
                break;

            case 1: // Show controls with content layout
                if (isLocked) {
                    rlp.setMargins(50, 50, 50, 50);
                    llp.setMargins(50, 50, 50, 50);
                } else {
                    if (isLandscape) {
                        navBarInset = DeviceCheck.getNavigationBarWidth(this);
                        rlp.setMargins(50, statusBarHeight, navBarInset, 50);
                        llp.setMargins(50, 50, navBarInset, 50);
                    } else {
                        navBarInset = DeviceCheck.getNavigationBarHeight(this);
                        rlp.setMargins(50, statusBarHeight, 50, 50);
                        llp.setMargins(50, 50, 50, navBarInset);
                    }
                }
                controlBarLayout.setLayoutParams(rlp);
                videoControlLayout.setLayoutParams(llp);
                controlBarLayout.setVisibility(View.VISIBLE);
                setImmersive(false);
                videoControlLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                isControlsVisible = true;
                break;

            case 2: // Show effect panel
                showEffectPanel();
                break;

            case 3: // Show lock button without content layout
                if (isLocked) {
                    rlp.setMargins(50, 50, 50, 50);
                    llp.setMargins(50, 50, 50, 50);
                } else {
                    if (isLandscape) {
                        navBarInset = DeviceCheck.getNavigationBarWidth(this);
                        rlp.setMargins(50, statusBarHeight, navBarInset, 50);
                        llp.setMargins(50, 50, navBarInset, 50);
                    } else {
                        navBarInset = DeviceCheck.getNavigationBarHeight(this);
                        rlp.setMargins(50, statusBarHeight, 50, 50);
                        llp.setMargins(50, 50, 50, navBarInset);
                    }
                }
                controlBarLayout.setLayoutParams(rlp);
                videoControlLayout.setLayoutParams(llp);
                lockButton.setVisibility(View.VISIBLE);
                videoControlLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                controlBarLayout.setVisibility(View.VISIBLE);
                setImmersive(false);
                break;
        }
    }

    /**
     * Builds a new panel view on each call from the portrait or landscape layout and replaces the
     * old one, so all panel fields point at the new views. It wires every control, fills them from
     * the VideoView's current effects, picks the preset label, then shows the panel and hides the
     * bars, closing after 8 s idle.
     */
    @SuppressLint("WrongConstant")
    public void showEffectPanel() {

        cancelAutoHide();
        // Read before the new bars are filled, whose listeners set the name to "User".
        String chosenPreset = currentPresetName;
        // Every call inflates a new panel, so listeners from the last panel go away with its
        // views.
        LinearLayout panelLayout;
        if(isLandscape==false)
        	panelLayout = (LinearLayout) layoutInflater.inflate(R.layout.video_effect_layout, null);
        else
        	panelLayout = (LinearLayout) layoutInflater.inflate(R.layout.video_effect_layout2, null);

        effectLayout=panelLayout;
    	
    	soundEffectLayout.removeAllViews();
        soundEffectLayout.addView(effectLayout);
        
        
        RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams)this.soundEffectLayout.getLayoutParams();
        if (isLandscape == true)
        {
        	// Margins scale with the window. Example: a 1080x2340 portrait window gives 108 px at
        	// the sides and 390 px at top and bottom.
        	layout_params.setMargins(getWindow().getDecorView().getWidth() / 8, getWindow().getDecorView().getHeight() / 10, getWindow().getDecorView().getWidth() / 8, getWindow().getDecorView().getHeight() / 10);
        }else {
        	layout_params.setMargins(getWindow().getDecorView().getWidth() / 10, getWindow().getDecorView().getHeight() / 6, getWindow().getDecorView().getWidth() / 10, getWindow().getDecorView().getHeight() / 6);
		 }
        
        this.soundEffectLayout.setLayoutParams(layout_params);
        // The panel consumes all touches, so the activity's gesture detector does not see drags
        // that land on it.
        this.soundEffectLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
    	
    	reverbNameView = effectLayout.findViewById(R.id.presetreverb);
		presetNameView = effectLayout.findViewById(R.id.preset);
		bassBar=effectLayout.findViewById(R.id.arc_bass_view);
		virtualizerBar=effectLayout.findViewById(R.id.arc_3d_view);
		bassValueView = effectLayout.findViewById(R.id.bass_value_tv);
        virtualizerValueView = effectLayout.findViewById(R.id.the_3d_value_tv);
		// Each arc's knob image follows whether the arc is enabled.
		bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, bassBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
		virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, virtualizerBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
    	eqBand1 = effectLayout.findViewById(R.id.bar1);
    	eqBand2 = effectLayout.findViewById(R.id.bar2);
    	eqBand3 = effectLayout.findViewById(R.id.bar3);
    	eqBand4 = effectLayout.findViewById(R.id.bar4);
    	eqBand5 = effectLayout.findViewById(R.id.bar5);

    	eqToggleButton = effectLayout.findViewById(R.id.effect_button);
		volumeBar=effectLayout.findViewById(R.id.barVulume);
		panSeekBar=effectLayout.findViewById(R.id.panseekBar);
		// Flips the VideoView's effect switch, then enables or disables every panel control to
		// match, and picks the arc images again from the new enabled state.
		eqToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	cancelAutoHide();
        		boolean onOrOff = videoView.get_effect_on();
        		
        		if(videoView != null){
        			 videoView.setSoundEffectEnabled(!onOrOff);
                     videoView.setEffect_on(!onOrOff);
        		}
            	if(!onOrOff){
            		eqToggleButton.setImageResource(R.drawable.eq_on);
            		panSeekBar.setEnabled(true);
            		bassBar.setEnable(true);
            		virtualizerBar.setEnable(true);
            		bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, bassBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
					virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, virtualizerBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
            		volumeBar.setEnabled(true);
            		eqBand1.setEnabled(true);
            		eqBand2.setEnabled(true);
            		eqBand3.setEnabled(true);
            		eqBand4.setEnabled(true);
            		eqBand5.setEnabled(true);

					reverbNameView.setEnabled(true);
					presetNameView.setEnabled(true);
                }else{
                	eqToggleButton.setImageResource(R.drawable.eq_off);
                	
					reverbNameView.setEnabled(false);
					presetNameView.setEnabled(false);
                	panSeekBar.setEnabled(false);
                	bassBar.setEnable(false);
                	virtualizerBar.setEnable(false);
					bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, bassBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
					virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, virtualizerBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);

                	volumeBar.setEnabled(false);
                	eqBand1.setEnabled(false);
                	eqBand2.setEnabled(false);
                	eqBand3.setEnabled(false);
                	eqBand4.setEnabled(false);
                	eqBand5.setEnabled(false);
                }
            	
            	scheduleHideAfter(8000);
            	
            }
        });
		// Pan ranges 0..100 (max set below), and each change is sent with the current volume; each
		// change restarts the 8 s hide.
		panSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	scheduleHideAfter(8000);
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            	
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
            	if(videoView != null){
					videoView.setVolume(progress, videoView.getVolume());
            	}
            	cancelAutoHide();
            	scheduleHideAfter(8000);
            }
        });
		// Builds a fresh popup and opens it under the label.
		presetNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	cancelAutoHide();
            	buildPresetPopup();
            	 if (presetPopup.isShowing()) {
                     presetPopup.dismiss();
                 } else {
                     presetPopup.showAsDropDown(view, 0, 0);
                 }
            	 scheduleHideAfter(8000);
            }

        });
        // A list dialog of the reverb names; the chosen index (0 to 6) goes to the VideoView as
        // the reverb level, and the label shows that name.
        reverbNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	cancelAutoHide();
            	final String[] reverbNames = getResources().getStringArray(R.array.preset_valune);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cyrilia_VideoPlayerActivity.this);
                dialogBuilder.setTitle(R.string.reverb);
                
                dialogBuilder.setItems(reverbNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setImmersive(true);

                        switch (whichButton) {
                            case 0:{
								videoView.setReverb((short)0);

								break;

                            }
                            case 1:{
								videoView.setReverb((short)1);
								break;
                            }
                            case 2:{
								videoView.setReverb((short)2);
								break;
                            }
                            case 3:{
								videoView.setReverb((short)3);
								break;
                            }
                            case 4:{
								videoView.setReverb((short)4);
								break;
                            }
                            case 5:{
								videoView.setReverb((short)5);
								break;
                            }
                            case 6:{
								videoView.setReverb((short)6);
								break;
                            }
                       

                        }
                        // The label takes the chosen name for any index, even one past the cases
                        // above.
                        reverbNameView.setText(reverbNames[whichButton]);
                        
                        scheduleHideAfter(8000);
                    }
                });
                AlertDialog alert = dialogBuilder.create();
                alert.show();
                // Opening the dialog gives the panel a full 8 s again.
                cancelAutoHide();
            	scheduleHideAfter(8000);
            }
            
        });
        // The bars run from 0 to max minus min. Example: levels -1500..1500 give 0..3000, and
        // level 0 sits at 1500. The max is set before the listeners, which a new max would call
        // with progress 0.
        int max = videoView.get_maxEQLevel()-videoView.get_minEQLevel();
        eqBand1.setMax(max);
        eqBand2.setMax(max);
        eqBand3.setMax(max);
        eqBand4.setMax(max);
        eqBand5.setMax(max);

        // Each listener keeps its own band index, so bar i writes band i.
        final MySeekBar bands[] = {eqBand1,eqBand2,eqBand3,eqBand4,eqBand5};
        for (int i = 0; i < bands.length; i++) {
	        final int band = i;
	        
	        bands[band].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	            
	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
					scheduleHideAfter(8000);
	            }
	            
	            @Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	         		
	            }
	            
	            @Override
	            public void onProgressChanged(SeekBar seekBar, int progress,
	                    boolean fromUser) {
					// Any move outside a preset load marks the bands as "User".
					if (videoView != null) {
						// Progress maps back to a level. Example: a minimum of -1500 and progress
						// 1800 give 300.
						videoView.setBandLevel(band, videoView.get_minEQLevel() + progress);
	            	}
	            	if (!isApplyingPreset) {
	                    presetNameView.setText(R.string.user);
	                    cyrilia_VideoPlayerActivity.currentPresetName = getResources().getString(R.string.user);
	                    isUserPreset = true;
	                }

	            	cancelAutoHide();
	            	scheduleHideAfter(8000);
	            }
	        });
    	}
        // The arc percent is sent times 10. Example: 50% sends 500, which the panel reads back
        // below as 500 / 10 = 50%.
        bassBar.setOnPercentChangeListener(new ArcProgressBar.OnPercentChangeListener() {
			@Override
			public void onPercentChanged(int percent) {
				if (videoView != null) {
					videoView.setBassLevel(percent*10);
					bassValueView.setText(String.valueOf(percent)+"%");
				}
				cancelAutoHide();
				scheduleHideAfter(8000);
			}
		});
		virtualizerBar.setOnPercentChangeListener(new ArcProgressBar.OnPercentChangeListener() {
			@Override
			public void onPercentChanged(int percent) {
				if (videoView != null) {
					videoView.setVirtualizerLevel(percent*10);
					virtualizerValueView.setText(String.valueOf(percent)+"%");
				}
				cancelAutoHide();
				scheduleHideAfter(8000);
			}
		});
		// Volume ranges 0..100 and is sent with the current pan.
		volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				scheduleHideAfter(8000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
				if (videoView != null) {
					videoView.setVolume(videoView.getPan(), progress);
				}
				cancelAutoHide();
				scheduleHideAfter(8000);
			}
		});
		
		//prepare seek bar
		bassBar.setValue(videoView.getBassLevel());
		virtualizerBar.setValue(videoView.getVirtualizerLevel());
        // The labels show the stored levels divided by 10, the inverse of the arc listeners.
        bassValueView.setText(String.valueOf(videoView.getBassLevel()/10)+"%");
        virtualizerValueView.setText(String.valueOf(videoView.getVirtualizerLevel()/10)+"%");

        // These writes can fire the band listeners, which write the same level back and switch the
        // label to "User"; the match check below sets the final name.
        eqBand1.setProgress(videoView.getBandLevel(0) - videoView.get_minEQLevel());
        eqBand2.setProgress(videoView.getBandLevel(1) - videoView.get_minEQLevel());
        eqBand3.setProgress(videoView.getBandLevel(2) - videoView.get_minEQLevel());
        eqBand4.setProgress(videoView.getBandLevel(3) - videoView.get_minEQLevel());
        eqBand5.setProgress(videoView.getBandLevel(4) - videoView.get_minEQLevel());

		// Volume and pan both use 0..100, and setting their progress can fire their listeners,
		// which send the same values back.
		volumeBar.setMax(100);
		panSeekBar.setMax(100);
		volumeBar.setProgress(videoView.getVolume());
		panSeekBar.setProgress(videoView.getPan());
		
		String[] preset_valune = getResources().getStringArray(R.array.preset_valune);
		// Only levels 0 to 6 get a label; any other value leaves the label from the layout.
		switch (videoView.getReverbLevel()) {
			case 0:{

				reverbNameView.setText(preset_valune[0]);
				break;
			}
			case 1:{
				reverbNameView.setText(preset_valune[1]);
				break;
			}
			case 2:{
				reverbNameView.setText(preset_valune[2]);
				break;
			}
			case 3:{
				reverbNameView.setText(preset_valune[3]);
				break;
			}
			case 4:{
				reverbNameView.setText(preset_valune[4]);
				break;
			}
			case 5:{
				reverbNameView.setText(preset_valune[5]);
				break;
			}
			case 6:{
				reverbNameView.setText(preset_valune[6]);
				break;
			}
		
		}

		// Show the chosen preset's name (the first preset's when none is chosen) if the current
		// bands match it, otherwise "User"
		if (presets.size() > 0) {
			// Finds the last preset named like the name saved on entry, or uses the first preset.
			// Example: a saved "User" matches none, so the bands are compared with the first
			// preset. With an empty list, the label stays as the listeners set it.
			int p = 0;
			for (int i = 0; i < presets.size(); i++) if (presets.get(i).getName().equals(chosenPreset)) p = i;
			// All five current band levels must equal the preset exactly for its name to show.
			if (videoView.getBandLevel(0) == presets.get(p).getBand1() &&
					videoView.getBandLevel(1) == presets.get(p).getBand2() &&
					videoView.getBandLevel(2) == presets.get(p).getBand3() &&
					videoView.getBandLevel(3) == presets.get(p).getBand4() &&
					videoView.getBandLevel(4) == presets.get(p).getBand5()) {
				presetNameView.setText(presets.get(p).getName());
				cyrilia_VideoPlayerActivity.currentPresetName = presets.get(p).getName();
				isUserPreset = false;
			} else {
				presetNameView.setText(R.string.user);
				cyrilia_VideoPlayerActivity.currentPresetName = getString(R.string.user);
				isUserPreset = true;
			}
		}

        // The controls start enabled or disabled to match the VideoView's effect switch, just as
        // the toggle button sets them.
        if(videoView.get_effect_on()){
        	eqToggleButton.setImageResource(R.drawable.eq_on);
        	panSeekBar.setEnabled(true);
			bassBar.setEnable(true);
			virtualizerBar.setEnable(true);
			bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, bassBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
			virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, virtualizerBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
        	volumeBar.setEnabled(true);
        	eqBand1.setEnabled(true);
        	eqBand2.setEnabled(true);
        	eqBand3.setEnabled(true);
        	eqBand4.setEnabled(true);
        	eqBand5.setEnabled(true);

			reverbNameView.setEnabled(true);
			presetNameView.setEnabled(true);
        }else{
        	eqToggleButton.setImageResource(R.drawable.eq_off);

			reverbNameView.setEnabled(false);
			presetNameView.setEnabled(false);
        	panSeekBar.setEnabled(false);
			bassBar.setEnable(false);
			virtualizerBar.setEnable(false);
			bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, bassBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
			virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, virtualizerBar.isEnabled()?R.drawable.eq_button_adjust:R.drawable.eq_button_adjust_close);
        	volumeBar.setEnabled(false);
        	eqBand1.setEnabled(false);
        	eqBand2.setEnabled(false);
        	eqBand3.setEnabled(false);
        	eqBand4.setEnabled(false);
        	eqBand5.setEnabled(false);

        }
    
        
        // Shows the panel and flips isPresetPanelShown. If the bars were up, they are hidden as
        // hideControls mode 1 would, so the panel is the only overlay.
        soundEffectLayout.setVisibility(View.VISIBLE);
        isPresetPanelShown=isPresetPanelShown ? false : true;
        if (videoControlLayout.getVisibility() == View.VISIBLE){
        	videoControlLayout.setVisibility(View.GONE);
            controlBarLayout.setVisibility(View.INVISIBLE);
            setImmersive(true);
            isControlsVisible = false;
		}

         // When this hide fires, hideControls(0) also closes the panel, so it stays open only
         // while each control keeps restarting the 8 s timer.
         scheduleHideAfter(8000);
	}

}
