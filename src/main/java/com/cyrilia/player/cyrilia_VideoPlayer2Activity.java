/*
 * Plays one video full screen with overlay controls, swipe gestures and a sound effect panel, and
 * steps through the shared list VideoActivity.loadedVideos using the static index
 * Appben_MainActivity.pendingSelection. onCreate loads the equalizer presets and the layout, then
 * initViews binds the views and listeners before the intent picks the source. The handler drives
 * two things: message 0 refreshes the played time every 100 ms, and message 1 hides the controls.
 * Most actions cancel message 1 before posting a new delay. The playback position is saved to the
 * "video_player" preferences under historySeek on pause, back or end, and onResume seeks back to
 * it.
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
import com.cyrilia.player.fragments.VideoActivity;
import com.cyrilia.player.views.ArcProgressBar;
import com.cyrilia.player.views.MySeekBar;
import com.cyrilia.player.views.VideoView;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class cyrilia_VideoPlayer2Activity extends BaseActivity {
    /**
     * Static, so it outlives this activity instance. The rotate button flips it, while previous,
     * next, playlist completion and onDestroy set it back to true.
     */
    public static boolean isContinue = true;
    /**
     * Static play state read by the play button, which flips it after every press. onPrepared
     * clears it and onPause sets it. A tap that brings the controls back while it is true leaves
     * them up with no hide timer.
     */
    public static boolean isPaused;
    /**
     * Static orientation flag that this class reads but does not set. It picks the landscape or
     * portrait sizes in setScaleMode, the margins in layoutControls, and the effect layout and its
     * margins in showEffectPanel.
     */
    public static boolean isLandscape;
    /**
     * Last navigation bar size measured by layoutControls. In landscape it is the bar's width and
     * becomes the right margin; in portrait it is the bar's height and becomes the bottom margin
     * of the control bar.
     */
    public static int navigationBarSize;
    /**
     * Static name of the preset the band levels came from. It becomes the user string once a band
     * is moved by hand or the shown preset is deleted. showEffectPanel reads it to pick which
     * stored preset to compare with the current levels.
     */
    public static String presetName = "";
    /**
     * This field and the other sound effect views are rebound each time showEffectPanel inflates a
     * new panel, so they always point at the most recent panel and its listeners.
     */
    public ArcProgressBar bassBar;
    public TextView presetText;
    public View backButton;
    public MySeekBar bandBar1;
    public MySeekBar bandBar2;
    public MySeekBar bandBar3;
    public MySeekBar bandBar4;
    public MySeekBar bandBar5;
    public TextView seekTimeText;
    public MySeekBar volumeBar;
    public View seekTimeLayout;
    public LinearLayout contentLayout;
    /**
     * Reassigned from preferences before each save; every save ends with commit, which writes
     * synchronously before the next step such as finish.
     */
    public SharedPreferences.Editor editor;
    public RelativeLayout topBar;
    public LinearLayout controlLayout;
    public TextView fileNameText;
    public SeekBar operationBar;
    /**
     * Set by the play button when it pauses: true whenever a pause overlay layout exists, and that
     * overlay is then shown.
     */
    public boolean overlayVisible;
    public LinearLayout adLayout;
    public AudioManager audioManager;
    public LayoutInflater inflater;
    public int maxVolume;
    public ImageView operationBg;
    /**
     * Kept so the next press of the scale button can cancel the previous toast before showing the
     * new mode's name.
     */
    public Toast scaleToast;
    /**
     * Content URI from the launching intent's data; when present onCreate plays it in preference
     * to the path extras.
     */
    public Uri videoUri;
    public View operationLayout;
    public ImageView moreButton;
    public SeekBar panBar;
    public EqualizerDao equalizerDao;
    public TextView addTimeText;
    /**
     * Stored presets, loaded in onCreate and reloaded by each initPresetMenu call. The position
     * clicked in the preset list indexes this list, so the list and the adapter must come from the
     * same load.
     */
    public List<EqualizerPreset> presets;
    /**
     * Optional overlay shown while paused; every use in this class checks it for null first.
     */
    public LinearLayout pauseLayout;
    public PopupWindow presetPopup;
    public TextView virtualizerValueText;
    public TextView reverbText;
    public ArcProgressBar virtualizerBar;
    public ListView presetListView;
    public TextView bassValueText;
    public TextView saveUserText;
    /**
     * True only while a chosen preset's levels are pushed into the band bars, so their change
     * listeners keep the preset's name instead of relabelling the setting as user.
     */
    public boolean applyingPreset = false;
    public View popupContent = null;
    public TextView durationText = null;
    public ImageView effectSwitch = null;
    public ImageView effectButton = null;
    public LinearLayout effectLayout = null;
    /**
     * When true, onPause leaves the stored historySeek position untouched.
     */
    public boolean skipSaveSeek = false;
    /**
     * True after layoutControls shows the full controls (mode 1 or the default branch).
     * setControlsMode 0 or 1 clears it, and so does showEffectPanel when it hides a visible
     * control bar. Mode 3 does not touch it.
     */
    public boolean controlsShown = false;
    /**
     * Guard set at the start and cleared at the end of setBrightness, seekBy and changeVolume, so
     * a step that arrives while another is running is skipped.
     */
    public boolean adjusting = false;
    /**
     * Set by onPause and cleared at the end of onResume. It chooses whether the resume position
     * comes from the stored preference (after a pause) or from the intent extra (first start).
     */
    public boolean wasPaused = false;
    /**
     * Set when seekBy had to reveal the control bar for a swipe. resetGestureState then hides the
     * bar again at once instead of scheduling the usual hide.
     */
    public boolean seekShowedControls = false;
    /**
     * Set when a horizontal swipe paused a playing video, so resetGestureState restarts playback
     * when the finger lifts.
     */
    public boolean pausedBySeek = false;
    /**
     * Flipped by each showEffectPanel call and set false by every path that hides the panel.
     */
    public boolean effectPanelShown = false;
    /**
     * True when the band levels match no chosen preset. It decides whether initPresetMenu shows
     * the save_user entry.
     */
    public boolean userPreset = false;
    /**
     * Lock mode. Scroll gestures and the back action are ignored, every key-up is consumed, the
     * seek bar is disabled, and taps only show or hide the lock button.
     */
    public boolean locked = false;
    /**
     * Set when initViews already gave the video view the videoPath extra, so onCreate does not
     * load a path a second time.
     */
    public boolean videoLoaded = false;
    public ImageView lockButton = null;
    /**
     * Window brightness when the current swipe began; -1 means no brightness swipe is in progress.
     * resetGestureState puts it back to -1.
     */
    public float brightness = -1.0F;
    public GestureDetector gestureDetector = null;
    /**
     * Music stream volume when the current swipe began; -1 means no volume swipe is in progress.
     */
    public int startVolume = -1;
    /**
     * Playback position in milliseconds, taken when a swipe is first classified as horizontal;
     * seekBy measures every offset from it.
     */
    public int seekStartPosition = 0;
    /**
     * Runs on the thread that created the activity. Message 0 updates the seek bar and played time
     * and then reposts itself, so one loop keeps running until onDestroy removes it. Message 1
     * hides every overlay through setControlsMode(0).
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int currentPosition;
            switch (message.what) {
                // Milliseconds are split into hours, minutes and seconds. Hours appear only when
                // nonzero: 3725000 ms gives 3725 s, 62 min and 1 h, so the text reads "01:02:05".
                case 0:
                    currentPosition = cyrilia_VideoPlayer2Activity.this.videoView.getCurrentPosition();
                    cyrilia_VideoPlayer2Activity.this.seekBar.setProgress(currentPosition);
                    cyrilia_VideoPlayer2Activity.this.seekBar.setSecondaryProgress(0);
                    int seconds = currentPosition / 1000;
                    int minutes = seconds / 60;
                    int hours = minutes / 60;
                    int secondPart = seconds % 60;
                    int minutePart = minutes % 60;
                    if (hours > 0) {
                        cyrilia_VideoPlayer2Activity.this.playedText.setText(String.format("%02d:%02d:%02d", hours, minutePart, secondPart));
                    } else {
                        cyrilia_VideoPlayer2Activity.this.playedText.setText(String.format("%02d:%02d", minutePart, secondPart));
                    }
                    // Posting the next tick here keeps the loop going at about ten updates a
                    // second for as long as the activity lives.
                    sendEmptyMessageDelayed(0, 100L);
                    break;
                // Hide request posted by scheduleHide or scheduleHideDelayed; it also closes an
                // open effect panel and its preset popup.
                case 1:
                    cyrilia_VideoPlayer2Activity.this.setControlsMode(0);
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };
    public ImageView nextButton = null;
    public ImageView playButton = null;
    public TextView playedText = null;
    public ImageView previousButton = null;
    public ImageView rotateButton = null;
    /**
     * Pixel size of the current display, taken by measureScreen; only the stretch mode of
     * setScaleMode reads these values.
     */
    public int screenHeight = 0;
    /**
     * Current scale mode: 0 fits the video inside the screen keeping its shape, 1 stretches it to
     * the screen, 2 uses the video's own size, 3 fills the screen keeping its shape and
     * overflowing one side.
     */
    public int scaleMode = 0;
    public int screenWidth = 0;
    public ImageView scaleButton = null;
    public SeekBar seekBar = null;
    public SharedPreferences preferences = null;
    /**
     * Direction chosen for the current swipe, or -1 until onScroll has seen enough movement to
     * choose one.
     */
    public int gestureMode = -1;
    public LinearLayout soundEffectLayout = null;
    /**
     * Used as the top margin of the top bar while unlocked; initViews fills it and falls back to
     * 50 px.
     */
    public int statusBarHeight = 0;
    public VideoView videoView = null;

    /**
     * Only removes pending hide messages; the progress loop on message 0 keeps running.
     */
    public void cancelHideTimer() {
        this.handler.removeMessages(1);
    }

    /**
     * Ends a swipe when the finger lifts. The start values are cleared so the next swipe reads
     * fresh ones, playback paused by a seek swipe is resumed, and the volume, brightness and seek
     * indicators are hidden. A control bar revealed only for the seek is hidden right away;
     * otherwise the normal 3 second hide is scheduled.
     */
    public final void resetGestureState() {
        this.startVolume = -1;
        this.brightness = -1.0F;
        if (this.pausedBySeek) {
            this.videoView.start();
            this.pausedBySeek = false;
        }
        this.gestureMode = -1;
        this.operationLayout.setVisibility(View.GONE);
        this.seekTimeLayout.setVisibility(View.GONE);
        if (this.seekShowedControls) {
            this.controlLayout.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.seekShowedControls = false;
            return;
        }
        scheduleHide();
    }

    /**
     * Reads the current display size so that stretch mode follows orientation changes; it is
     * called from initViews and onConfigurationChanged.
     */
    public final void measureScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Mode 1 hides the top bar, the control bar and the rotate button but keeps the lock button.
     * Mode 2 closes only the effect panel and its popup. Mode 3 is the locked view: it hides the
     * lock button and the bars but leaves controlsShown unchanged. Any other value, such as the 0
     * sent by the handler, hides all of these.
     */
    public void setControlsMode(int mode) {
        switch (mode) {
            case 1:
                this.controlLayout.setVisibility(View.GONE);
                this.topBar.setVisibility(View.INVISIBLE);
                setFullScreen(true);
                this.rotateButton.setVisibility(View.GONE);
                this.controlsShown = false;
                return;
            case 2:
                if (this.soundEffectLayout.getVisibility() == View.VISIBLE) {
                    this.soundEffectLayout.setVisibility(View.GONE);
                    if (this.presetPopup != null && this.presetPopup.isShowing()) {
                        this.presetPopup.dismiss();
                    }
                    this.effectPanelShown = false;
                }
                return;
            case 3:
                this.lockButton.setVisibility(View.GONE);
                this.topBar.setVisibility(View.INVISIBLE);
                setFullScreen(true);
                this.controlLayout.setVisibility(View.GONE);
                return;
            default:
                this.controlLayout.setVisibility(View.GONE);
                this.topBar.setVisibility(View.INVISIBLE);
                setFullScreen(true);
                this.rotateButton.setVisibility(View.GONE);
                this.controlsShown = false;
                if (this.soundEffectLayout.getVisibility() == View.VISIBLE) {
                    this.soundEffectLayout.setVisibility(View.GONE);
                    if (this.presetPopup != null && this.presetPopup.isShowing()) {
                        this.presetPopup.dismiss();
                    }
                    this.effectPanelShown = false;
                }
                this.lockButton.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * Does not remove an earlier hide message, so callers call cancelHideTimer first when only the
     * newest delay should count.
     */
    public void scheduleHide() {
        this.handler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * The delay is in milliseconds; the effect panel and its controls use 8000 so the panel stays
     * up longer than the 3 second default.
     */
    public void scheduleHideDelayed(int delay) {
        this.handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Acts only on KitKat and newer and when DeviceCheck.isSupported() is true. Passing false
     * drops FLAG_FULLSCREEN and makes the status and navigation bars translucent. Both values then
     * set the layout-fullscreen system UI flag, so content still extends under the bars.
     */
    public void setFullScreen(boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DeviceCheck.isSupported()) {
            if (!fullScreen) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Rebuilds the preset list and popup from the database on every call, so renames and deletes
     * made through the long-press dialog appear the next time the list opens.
     */
    public void initPresetMenu() {
        this.presetPopup = null;
        this.presets = this.equalizerDao.getPresets();
        View presetPopupContent = getLayoutInflater().inflate(R.layout.preset_list_layout, null);
        this.presetListView = presetPopupContent.findViewById(R.id.preset_list);
        this.saveUserText = presetPopupContent.findViewById(R.id.save_user);
        // The save entry is offered only while the band levels are a user setting that matches no
        // stored preset.
        this.saveUserText.setVisibility(this.userPreset ? View.VISIBLE : View.GONE);
        this.saveUserText.setOnClickListener(new VideoPlayer2SaveClickListener(this));
        // Declared final so the item click handler can refresh this same adapter after applying a
        // preset.
        final PresetAdapter presetAdapter = new PresetAdapter(this, this.presets);
        this.presetListView.setAdapter(presetAdapter);
        // Applies the clicked preset: the popup closes, the label and static name take the
        // preset's name, and each of the five bands is set on both the bar and the video view.
        this.presetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                cyrilia_VideoPlayer2Activity.this.setFullScreen(true);
                cyrilia_VideoPlayer2Activity.this.presetPopup.dismiss();
                cyrilia_VideoPlayer2Activity.this.applyingPreset = true;
                cyrilia_VideoPlayer2Activity.this.presetText.setText(cyrilia_VideoPlayer2Activity.this.presets.get(i).getName());
                cyrilia_VideoPlayer2Activity.presetName = cyrilia_VideoPlayer2Activity.this.presets.get(i).getName();
                cyrilia_VideoPlayer2Activity.this.userPreset = false;
                SeekBar[] bands = new SeekBar[]{cyrilia_VideoPlayer2Activity.this.bandBar1, cyrilia_VideoPlayer2Activity.this.bandBar2, cyrilia_VideoPlayer2Activity.this.bandBar3, cyrilia_VideoPlayer2Activity.this.bandBar4, cyrilia_VideoPlayer2Activity.this.bandBar5};
                // Bar progress is the preset level minus the equalizer minimum. With a minimum of
                // -1500, a band level of 300 puts the bar at 1800, while setBandLevel receives 300
                // itself.
                bands[0].setProgress(cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand1() - cyrilia_VideoPlayer2Activity.this.videoView.get_minEQLevel());
                cyrilia_VideoPlayer2Activity.this.videoView.setBandLevel(0, cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand1());
                bands[1].setProgress(cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand2() - cyrilia_VideoPlayer2Activity.this.videoView.get_minEQLevel());
                cyrilia_VideoPlayer2Activity.this.videoView.setBandLevel(1, cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand2());
                bands[2].setProgress(cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand3() - cyrilia_VideoPlayer2Activity.this.videoView.get_minEQLevel());
                cyrilia_VideoPlayer2Activity.this.videoView.setBandLevel(2, cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand3());
                bands[3].setProgress(cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand4() - cyrilia_VideoPlayer2Activity.this.videoView.get_minEQLevel());
                cyrilia_VideoPlayer2Activity.this.videoView.setBandLevel(3, cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand4());
                bands[4].setProgress(cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand5() - cyrilia_VideoPlayer2Activity.this.videoView.get_minEQLevel());
                cyrilia_VideoPlayer2Activity.this.videoView.setBandLevel(4, cyrilia_VideoPlayer2Activity.this.presets.get(i).getBand5());
                presetAdapter.notifyDataSetChanged();
                cyrilia_VideoPlayer2Activity.this.presetListView.invalidate();
                // Cleared only after all five bars are set, because each setProgress above runs
                // the band listener, which checks this flag.
                cyrilia_VideoPlayer2Activity.this.applyingPreset = false;
                // After a stored preset is chosen there is no user setting left to save, so the
                // entry is hidden.
                if (cyrilia_VideoPlayer2Activity.this.saveUserText.getVisibility() == View.VISIBLE) {
                    cyrilia_VideoPlayer2Activity.this.saveUserText.setVisibility(View.GONE);
                }
            }
        });
        this.presetListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long id) {
                // A long press closes the preset list and opens a dialog to rename or delete the
                // pressed preset.
                if (cyrilia_VideoPlayer2Activity.this.presetPopup != null && cyrilia_VideoPlayer2Activity.this.presetPopup.isShowing()) {
                    cyrilia_VideoPlayer2Activity.this.presetPopup.dismiss();
                }
                // The field starts with the current name fully selected, so typing replaces it.
                final EditText editText = new EditText(cyrilia_VideoPlayer2Activity.this);
                editText.setHint(R.string.enter_preset_name_hint);
                editText.setText(cyrilia_VideoPlayer2Activity.this.presets.get(i).getName());
                editText.selectAll();
                // One listener serves all three buttons. Delete is the neutral button and save is
                // the positive one; cancel only restores full screen and hides the keyboard.
                DialogInterface.OnClickListener editListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        cyrilia_VideoPlayer2Activity.this.setFullScreen(true);
                        if (which == DialogInterface.BUTTON_NEUTRAL) {
                            cyrilia_VideoPlayer2Activity.this.equalizerDao.deletePreset(cyrilia_VideoPlayer2Activity.this.presets.get(i));
                            // If the label showed the deleted preset, the label and static name
                            // fall back to the user string, and userPreset turns on so the current
                            // levels can be saved.
                            if (cyrilia_VideoPlayer2Activity.this.presetText.getText().equals(cyrilia_VideoPlayer2Activity.this.presets.get(i).getName())) {
                                cyrilia_VideoPlayer2Activity.this.presetText.setText(R.string.user);
                                cyrilia_VideoPlayer2Activity.presetName = cyrilia_VideoPlayer2Activity.this.getResources().getString(R.string.user);
                                cyrilia_VideoPlayer2Activity.this.userPreset = true;
                            }
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            // An empty name is refused with the hint as a toast, and nothing is
                            // stored.
                            if (editText.getText().toString().equals("")) {
                                Toast.makeText(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.getString(R.string.enter_preset_name_hint), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    cyrilia_VideoPlayer2Activity.this.equalizerDao.updatePreset(cyrilia_VideoPlayer2Activity.this.presets.get(i), editText.getText().toString());
                                    // The label follows the stored rename only when it showed the
                                    // old name.
                                    if (cyrilia_VideoPlayer2Activity.this.presetText.getText().equals(cyrilia_VideoPlayer2Activity.this.presets.get(i).getName())) {
                                        cyrilia_VideoPlayer2Activity.this.presetText.setText(editText.getText().toString());
                                        cyrilia_VideoPlayer2Activity.presetName = editText.getText().toString();
                                        cyrilia_VideoPlayer2Activity.this.userPreset = false;
                                    }
                                } catch (Exception e) {
                                    // A duplicate preset name violates the database's unique constraint
                                    if (e.getMessage() != null && e.getMessage().startsWith("UNIQUE")) {
                                        Toast.makeText(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.getString(R.string.isHavePreset), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                        // The keyboard is hidden after whichever button closed the dialog.
                        InputMethodManager inputMethodManager = (InputMethodManager) cyrilia_VideoPlayer2Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(cyrilia_VideoPlayer2Activity.this);
                builder.setTitle(cyrilia_VideoPlayer2Activity.this.getString(R.string.edit));
                builder.setPositiveButton(R.string.save, editListener);
                builder.setNeutralButton(R.string.delete, editListener);
                builder.setNegativeButton(R.string.cancel, editListener);
                builder.setView(editText);
                builder.create().show();
                editText.requestFocus();
                // The dialog opens with the keyboard already showing, so the name can be edited at
                // once.
                InputMethodManager inputMethodManager = (InputMethodManager) cyrilia_VideoPlayer2Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return false;
            }
        });
        // The popup is 120 dp wide. Outside touches plus a background drawable let a tap elsewhere
        // dismiss it, and focusability lets the list take key input.
        this.presetPopup = new PopupWindow(presetPopupContent, DeviceCheck.dp2px(this, 120.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.presetPopup.setOutsideTouchable(true);
        this.presetPopup.setBackgroundDrawable(new BitmapDrawable());
        this.presetPopup.setFocusable(true);
    }

    /**
     * Called once from onCreate after setContentView, because every findViewById here needs the
     * inflated layout. Besides binding views, it attaches every control and player listener and,
     * when the videoPath extra exists, loads that video.
     */
    public final void initViews() {
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.soundEffectLayout = findViewById(R.id.sound_effect_layout);
        this.topBar = findViewById(R.id.videoview_bar);
        // -1 marks the value as unknown until the lookup below succeeds; any failure there leaves
        // it at or below zero.
        this.statusBarHeight = -1;
        // Status bar height from the internal system dimension resource
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            this.statusBarHeight = getResources().getDimensionPixelSize(Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or zero lookup falls back to 50 px so the top bar still clears the status bar.
        if (this.statusBarHeight <= 0) {
            this.statusBarHeight = 50;
        }
        this.contentLayout = findViewById(R.id.content_layout);
        this.controlLayout = findViewById(R.id.video_control_layout);
        this.durationText = findViewById(R.id.duration);
        this.playedText = findViewById(R.id.has_played);
        new PopupWindow(this.popupContent);
        this.fileNameText = findViewById(R.id.mediacontroller_file_name);
        this.moreButton = findViewById(R.id.more);
        this.backButton = findViewById(R.id.back);
        this.operationLayout = findViewById(R.id.operation_volume_brightness);
        this.seekTimeLayout = findViewById(R.id.seedtime_layout);
        this.operationBg = findViewById(R.id.operation_bg);
        this.operationBar = findViewById(R.id.bar);
        this.seekTimeText = findViewById(R.id.seedtime);
        this.addTimeText = findViewById(R.id.addtime);
        // A missing or empty fileName extra shows the network_flow string instead of a title.
        String fileName = getIntent().getStringExtra("fileName");
        if (fileName != null && !fileName.equals("")) {
            this.fileNameText.setText(fileName);
        } else {
            this.fileNameText.setText(getString(R.string.network_flow));
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.onBackPressed();
            }
        });
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The music stream's maximum is the top of the swipe volume range.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.scaleButton = findViewById(R.id.button1);
        this.lockButton = findViewById(R.id.lock_btn);
        this.effectButton = findViewById(R.id.effect_button);
        this.playButton = findViewById(R.id.button3);
        this.nextButton = findViewById(R.id.button2);
        this.previousButton = findViewById(R.id.pre_btn);
        this.rotateButton = findViewById(R.id.rotate_btn);
        this.videoView = findViewById(R.id.vv);
        // Opens the effect panel and then hides the rest of the overlay. Mode 1 removes the bars
        // and the rotate button, and mode 3 also removes the lock button. The 8 second timer later
        // closes the panel through setControlsMode(0).
        this.effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.showEffectPanel();
                cyrilia_VideoPlayer2Activity.this.setControlsMode(1);
                cyrilia_VideoPlayer2Activity.this.setControlsMode(3);
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Any playback error stops the video and shows a dialog that cannot be cancelled. Its only
        // button stops playback again and closes the activity.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                cyrilia_VideoPlayer2Activity.this.videoView.stopPlayback();
                String title = cyrilia_VideoPlayer2Activity.this.getResources().getString(R.string.errortitle);
                String message = cyrilia_VideoPlayer2Activity.this.getResources().getString(R.string.errorcontext);
                AlertDialog.Builder builder = new AlertDialog.Builder(cyrilia_VideoPlayer2Activity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(cyrilia_VideoPlayer2Activity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        cyrilia_VideoPlayer2Activity.this.videoView.stopPlayback();
                        cyrilia_VideoPlayer2Activity.this.finish();
                    }
                });
                builder.setCancelable(false);
                builder.show();
                return false;
            }
        });
        // When a path extra exists it is loaded here and videoLoaded is set, so onCreate skips its
        // own path branch. The button shows pause because onPrepared will start playback.
        String videoPath = getIntent().getStringExtra("videoPath");
        if (videoPath != null) {
            this.videoView.setVideoURI(Uri.parse(videoPath));
            this.videoLoaded = true;
            this.playButton.setImageResource(R.drawable.control_pause_selector);
        } else {
            this.playButton.setImageResource(R.drawable.control_play_selector);
        }
        // A new video size changes the fit and crop results, so the current scale mode is applied
        // again.
        this.videoView.setMySizeChangeLinstener(new VideoView.OnSizeChangeListener() {
            @Override
            public void onSizeChanged() {
                cyrilia_VideoPlayer2Activity.this.setScaleMode(cyrilia_VideoPlayer2Activity.this.scaleMode);
            }
        });
        // Toggles lock mode. Locking hides back, more and rotate, disables the seek bar, hides
        // contentLayout, uses equal 50 px margins and hides the overlay after 1.5 s. Unlocking
        // restores these and hides after 3 s.
        this.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.locked = !cyrilia_VideoPlayer2Activity.this.locked;
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                if (cyrilia_VideoPlayer2Activity.this.locked) {
                    cyrilia_VideoPlayer2Activity.this.lockButton.setImageResource(R.drawable.mediacontroller_unlock_on);
                    cyrilia_VideoPlayer2Activity.this.backButton.setVisibility(View.GONE);
                    cyrilia_VideoPlayer2Activity.this.moreButton.setVisibility(View.GONE);
                    cyrilia_VideoPlayer2Activity.this.rotateButton.setVisibility(View.GONE);
                    cyrilia_VideoPlayer2Activity.this.fileNameText.setPadding(DeviceCheck.dp2px(cyrilia_VideoPlayer2Activity.this, 5.0F), 50, 50, 50);
                    cyrilia_VideoPlayer2Activity.this.seekBar.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.contentLayout.setVisibility(View.GONE);
                    cyrilia_VideoPlayer2Activity.this.setFullScreen(true);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cyrilia_VideoPlayer2Activity.this.topBar.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cyrilia_VideoPlayer2Activity.this.controlLayout.getLayoutParams();
                    layoutParams.setMargins(50, 50, 50, 50);
                    layoutParams2.setMargins(50, 50, 50, 50);
                    cyrilia_VideoPlayer2Activity.this.topBar.setLayoutParams(layoutParams);
                    cyrilia_VideoPlayer2Activity.this.controlLayout.setLayoutParams(layoutParams2);
                    cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(1500);
                    return;
                }
                // Mode 1 recomputes the margins around the status and navigation bars now that
                // locked is false, and shows the bars again.
                cyrilia_VideoPlayer2Activity.this.layoutControls(1);
                cyrilia_VideoPlayer2Activity.this.backButton.setVisibility(View.VISIBLE);
                cyrilia_VideoPlayer2Activity.this.moreButton.setVisibility(View.VISIBLE);
                cyrilia_VideoPlayer2Activity.this.rotateButton.setVisibility(View.VISIBLE);
                cyrilia_VideoPlayer2Activity.this.fileNameText.setPadding(50, 50, 50, 50);
                cyrilia_VideoPlayer2Activity.this.seekBar.setEnabled(true);
                cyrilia_VideoPlayer2Activity.this.lockButton.setImageResource(R.drawable.mediacontroller_unlock);
                cyrilia_VideoPlayer2Activity.this.scheduleHide();
            }
        });
        // Cycles the scale mode 0, 1, 2, 3 and back to 0. Any other value changes nothing. Each
        // press replaces the previous toast, so quick presses do not queue messages.
        this.scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cyrilia_VideoPlayer2Activity.this.scaleToast != null) {
                    cyrilia_VideoPlayer2Activity.this.scaleToast.cancel();
                    cyrilia_VideoPlayer2Activity.this.scaleToast = null;
                }
                switch (cyrilia_VideoPlayer2Activity.this.scaleMode) {
                    case 0:
                        cyrilia_VideoPlayer2Activity.this.setScaleMode(1);
                        cyrilia_VideoPlayer2Activity.this.scaleToast = Toast.makeText(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.getString(R.string.stretch_to_screen), Toast.LENGTH_LONG);
                        cyrilia_VideoPlayer2Activity.this.scaleToast.show();
                        break;
                    case 1:
                        cyrilia_VideoPlayer2Activity.this.setScaleMode(2);
                        cyrilia_VideoPlayer2Activity.this.scaleToast = Toast.makeText(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.getString(R.string.original_screen), Toast.LENGTH_LONG);
                        cyrilia_VideoPlayer2Activity.this.scaleToast.show();
                        break;
                    case 2:
                        cyrilia_VideoPlayer2Activity.this.setScaleMode(3);
                        cyrilia_VideoPlayer2Activity.this.scaleToast = Toast.makeText(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.getString(R.string.crop_screen), Toast.LENGTH_LONG);
                        cyrilia_VideoPlayer2Activity.this.scaleToast.show();
                        break;
                    case 3:
                        cyrilia_VideoPlayer2Activity.this.setScaleMode(0);
                        cyrilia_VideoPlayer2Activity.this.scaleToast = Toast.makeText(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.getString(R.string.fit_to_screen), Toast.LENGTH_LONG);
                        cyrilia_VideoPlayer2Activity.this.scaleToast.show();
                        break;
                    default:
                        break;
                }
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.scheduleHide();
            }
        });
        // Reloads the current URI and seeks back to the position read just before the reload.
        // Stretch mode falls back to fit, which onSizeChanged applies once the new size is known.
        this.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.isContinue = !cyrilia_VideoPlayer2Activity.isContinue;
                if (cyrilia_VideoPlayer2Activity.this.scaleMode == 1) {
                    cyrilia_VideoPlayer2Activity.this.scaleMode = 0;
                }
                int currentPosition = cyrilia_VideoPlayer2Activity.this.videoView.getCurrentPosition();
                cyrilia_VideoPlayer2Activity.this.videoView.setVideoURI(cyrilia_VideoPlayer2Activity.this.videoView.getVideoURI());
                cyrilia_VideoPlayer2Activity.this.videoView.seekTo(currentPosition);
                cyrilia_VideoPlayer2Activity.this.scheduleHide();
            }
        });
        // Steps back in the shared list and wraps to the end. With five videos, index 0 becomes -1
        // and then 4. Without a list, only a toast appears.
        this.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.adLayout.setVisibility(View.INVISIBLE);
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                if (VideoActivity.loadedVideos != null) {
                    if (cyrilia_VideoPlayer2Activity.this.pauseLayout != null && cyrilia_VideoPlayer2Activity.this.pauseLayout.getVisibility() == View.VISIBLE) {
                        cyrilia_VideoPlayer2Activity.this.pauseLayout.setVisibility(View.GONE);
                    }
                    // The index is static and shared, so back, next and completion all continue
                    // from the position chosen here.
                    if (--Appben_MainActivity.pendingSelection < 0) {
                        Appben_MainActivity.pendingSelection = VideoActivity.loadedVideos.size() - 1;
                    }
                    cyrilia_VideoPlayer2Activity.isContinue = true;
                    cyrilia_VideoPlayer2Activity.this.videoView.setVideoPath(VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getPath());
                    try {
                        // A failure while reading the title is ignored, and the old title stays on
                        // screen.
                        String title = VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getTitle();
                        cyrilia_VideoPlayer2Activity.this.fileNameText.setText(title);
                    } catch (Exception e) {
                    }
                    if (cyrilia_VideoPlayer2Activity.this.scaleMode == 1) {
                        cyrilia_VideoPlayer2Activity.this.scaleMode = 0;
                    }
                } else {
                    Toast.makeText(cyrilia_VideoPlayer2Activity.this, "No pre video to play", Toast.LENGTH_LONG).show();
                }
                cyrilia_VideoPlayer2Activity.this.scheduleHide();
            }
        });
        // Steps forward in the shared list and wraps to the start. With five videos, index 4
        // becomes 5 and then 0.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.adLayout.setVisibility(View.INVISIBLE);
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                if (VideoActivity.loadedVideos != null) {
                    if (cyrilia_VideoPlayer2Activity.this.pauseLayout != null && cyrilia_VideoPlayer2Activity.this.pauseLayout.getVisibility() == View.VISIBLE) {
                        cyrilia_VideoPlayer2Activity.this.pauseLayout.setVisibility(View.GONE);
                    }
                    if (++Appben_MainActivity.pendingSelection >= VideoActivity.loadedVideos.size()) {
                        Appben_MainActivity.pendingSelection = 0;
                    }
                    cyrilia_VideoPlayer2Activity.isContinue = true;
                    cyrilia_VideoPlayer2Activity.this.videoView.setVideoPath(VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getPath());
                    try {
                        String title = VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getTitle();
                        cyrilia_VideoPlayer2Activity.this.fileNameText.setText(title);
                    } catch (Exception e) {
                    }
                    if (cyrilia_VideoPlayer2Activity.this.scaleMode == 1) {
                        cyrilia_VideoPlayer2Activity.this.scaleMode = 0;
                    }
                } else {
                    Toast.makeText(cyrilia_VideoPlayer2Activity.this, "No next video to play", Toast.LENGTH_LONG).show();
                }
                cyrilia_VideoPlayer2Activity.this.scheduleHide();
            }
        });
        // Toggles playback from the static isPaused flag, which is flipped after the branch runs.
        // Resuming hides the banner area and the pause overlay and starts the 3 second hide.
        // Pausing loads a small banner into adlayouts and shows the overlay, and sets no hide
        // timer, so the controls stay up.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                if (cyrilia_VideoPlayer2Activity.isPaused) {
                    cyrilia_VideoPlayer2Activity.this.adLayout.setVisibility(View.INVISIBLE);
                    cyrilia_VideoPlayer2Activity.this.videoView.start();
                    cyrilia_VideoPlayer2Activity.this.playButton.setImageResource(R.drawable.control_pause_selector);
                    cyrilia_VideoPlayer2Activity.this.scheduleHide();
                    if (cyrilia_VideoPlayer2Activity.this.pauseLayout != null && cyrilia_VideoPlayer2Activity.this.pauseLayout.getVisibility() == View.VISIBLE) {
                        cyrilia_VideoPlayer2Activity.this.pauseLayout.setVisibility(View.GONE);
                    }
                } else {
                    cyrilia_VideoPlayer2Activity.this.videoView.pause();
                    cyrilia_VideoPlayer2Activity.this.adLayout.setVisibility(View.VISIBLE);
                    AdsManager.getInstance().loadSmallBanner(cyrilia_VideoPlayer2Activity.this, cyrilia_VideoPlayer2Activity.this.findViewById(R.id.adlayouts));
                    cyrilia_VideoPlayer2Activity.this.playButton.setImageResource(R.drawable.control_play_selector);
                    cyrilia_VideoPlayer2Activity.this.overlayVisible = cyrilia_VideoPlayer2Activity.this.pauseLayout != null;
                    if (cyrilia_VideoPlayer2Activity.this.overlayVisible) {
                        cyrilia_VideoPlayer2Activity.this.pauseLayout.setVisibility(View.VISIBLE);
                    }
                }
                cyrilia_VideoPlayer2Activity.isPaused = !cyrilia_VideoPlayer2Activity.isPaused;
            }
        });
        // onPrepared sets the bar's maximum to the duration in milliseconds, so progress is a
        // position in milliseconds. The video seeks only when the thumb is released. Hiding is
        // suspended while dragging and rescheduled for 3 s after release.
        this.seekBar = findViewById(R.id.seekbar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                cyrilia_VideoPlayer2Activity.this.handler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                cyrilia_VideoPlayer2Activity.this.handler.sendEmptyMessageDelayed(1, 3000L);
                cyrilia_VideoPlayer2Activity.this.videoView.seekTo(bar.getProgress());
            }
        });
        measureScreen();
        // measureScreen runs first so the display size is known before any gesture arrives.
        this.gestureDetector = new GestureDetector(this, new MyGestureListener());
        // Runs once the media is ready. It sets the seek bar range and duration text, starts
        // playback, marks it unpaused, schedules the hide and starts the progress loop with
        // message 0.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // If the controls were up when this video was prepared, the pending hide is
                // cancelled. In lock mode, a visible lock button is hidden through mode 3.
                if (cyrilia_VideoPlayer2Activity.this.controlsShown) {
                    cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                    if (cyrilia_VideoPlayer2Activity.this.locked && cyrilia_VideoPlayer2Activity.this.lockButton.getVisibility() == View.VISIBLE) {
                        cyrilia_VideoPlayer2Activity.this.setControlsMode(3);
                    }
                }
                // Formatted the same way as the played time: 95000 ms gives 95 s and 1 min, so the
                // text reads "01:35".
                int duration = cyrilia_VideoPlayer2Activity.this.videoView.getDuration();
                cyrilia_VideoPlayer2Activity.this.seekBar.setMax(duration);
                int seconds = duration / 1000;
                int minutes = seconds / 60;
                int hours = minutes / 60;
                int secondPart = seconds % 60;
                int minutePart = minutes % 60;
                if (hours > 0) {
                    cyrilia_VideoPlayer2Activity.this.durationText.setText(String.format("%02d:%02d:%02d", hours, minutePart, secondPart));
                } else {
                    cyrilia_VideoPlayer2Activity.this.durationText.setText(String.format("%02d:%02d", minutePart, secondPart));
                }
                cyrilia_VideoPlayer2Activity.this.videoView.start();
                cyrilia_VideoPlayer2Activity.isPaused = false;
                cyrilia_VideoPlayer2Activity.this.playButton.setImageResource(R.drawable.control_pause_selector);
                cyrilia_VideoPlayer2Activity.this.scheduleHide();
                cyrilia_VideoPlayer2Activity.this.handler.sendEmptyMessage(0);
            }
        });
        // When a video ends, the effect panel and its popup are closed. A pending web URL closes
        // the activity. A shared list advances to the next entry and wraps. Otherwise the end
        // position is stored under historySeek and the activity finishes. Any exception along the
        // way is ignored.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    if (cyrilia_VideoPlayer2Activity.this.soundEffectLayout.getVisibility() == View.VISIBLE) {
                        cyrilia_VideoPlayer2Activity.this.soundEffectLayout.setVisibility(View.GONE);
                        if (cyrilia_VideoPlayer2Activity.this.presetPopup != null && cyrilia_VideoPlayer2Activity.this.presetPopup.isShowing()) {
                            cyrilia_VideoPlayer2Activity.this.presetPopup.dismiss();
                        }
                    }
                    // The flag is cleared right after finishing, so the next playback does not
                    // close on its first completion.
                    if (Appben_MainActivity.webUrlPending) {
                        cyrilia_VideoPlayer2Activity.this.finish();
                        Appben_MainActivity.webUrlPending = false;
                    } else if (VideoActivity.loadedVideos != null) {
                        // Same wrapping rule as the next button: the last index rolls over to 0.
                        if (++Appben_MainActivity.pendingSelection >= VideoActivity.loadedVideos.size()) {
                            Appben_MainActivity.pendingSelection = 0;
                        }
                        cyrilia_VideoPlayer2Activity.isContinue = true;
                        cyrilia_VideoPlayer2Activity.this.videoView.setVideoPath(VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getPath());
                        cyrilia_VideoPlayer2Activity.this.fileNameText.setText(VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getTitle());
                        if (cyrilia_VideoPlayer2Activity.this.pauseLayout != null && cyrilia_VideoPlayer2Activity.this.pauseLayout.getVisibility() == View.VISIBLE) {
                            cyrilia_VideoPlayer2Activity.this.pauseLayout.setVisibility(View.GONE);
                        }
                        if (cyrilia_VideoPlayer2Activity.this.scaleMode == 1) {
                            cyrilia_VideoPlayer2Activity.this.scaleMode = 0;
                        }
                        if (cyrilia_VideoPlayer2Activity.this.soundEffectLayout.getVisibility() == View.VISIBLE) {
                            cyrilia_VideoPlayer2Activity.this.soundEffectLayout.setVisibility(View.GONE);
                            if (cyrilia_VideoPlayer2Activity.this.presetPopup != null && cyrilia_VideoPlayer2Activity.this.presetPopup.isShowing()) {
                                cyrilia_VideoPlayer2Activity.this.presetPopup.dismiss();
                            }
                        }
                    } else {
                        // Storing the end position lets onResume read it if this activity is shown
                        // again.
                        cyrilia_VideoPlayer2Activity.this.editor = cyrilia_VideoPlayer2Activity.this.preferences.edit();
                        cyrilia_VideoPlayer2Activity.this.editor.putLong("historySeek", cyrilia_VideoPlayer2Activity.this.videoView.getCurrentPosition());
                        cyrilia_VideoPlayer2Activity.this.editor.commit();
                        cyrilia_VideoPlayer2Activity.this.finish();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The delta is a fraction of the screen height from onScroll. The first call of a swipe reads
     * the window brightness and clamps anything below 0.01 up to 0.01, so an unset negative value
     * starts from 0.01. Each call applies start plus delta, so the result tracks the whole swipe,
     * not the last step. From 0.5 a delta of 0.3 gives 0.8 and a bar of 80. The range is 0.01 to
     * 1.
     */
    public void setBrightness(float delta) {
        if (!this.adjusting) {
            this.adjusting = true;
            if (this.brightness < 0.0f) {
                this.brightness = getWindow().getAttributes().screenBrightness;
                if (this.brightness < 0.01f) {
                    this.brightness = 0.01f;
                }
                // The shared indicator is switched to the brightness image only on the first step
                // of a swipe.
                this.operationBg.setImageResource(R.drawable.video_brightness_bg);
                this.operationLayout.setVisibility(View.VISIBLE);
            }
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Computed from the captured start, not from the current window value; a later step
            // with a smaller delta can lower it again.
            float value = this.brightness + delta;
            attributes.screenBrightness = value;
            if (value > 1.0f) {
                attributes.screenBrightness = 1.0f;
            } else if (value < 0.01f) {
                attributes.screenBrightness = 0.01f;
            }
            getWindow().setAttributes(attributes);
            this.operationBar.setProgress((int) (attributes.screenBrightness * 100.0f));
        }
        // Cleared on every call, including one that skipped its work because the guard was already
        // set.
        this.adjusting = false;
    }

    /**
     * The fraction is horizontal travel over the screen width. It scales to whole seconds, so a
     * swipe across the full width moves 100 s: 0.25 becomes 25 s, or 25000 ms, from
     * seekStartPosition. The target is clamped to 0 and the duration, and the time and signed
     * offset are shown.
     */
    public void seekBy(float percent) {
        if (!this.adjusting) {
            this.adjusting = true;
            int offset = (int) (100.0f * percent) * 1000;
            int start = this.seekStartPosition;
            int target = start + offset;
            // Clamped at the start, the offset becomes the whole distance to 0. From 10000 ms a
            // fraction of -0.25 targets -15000, lands on 0 and shows "[-00:10]".
            if (target < 0) {
                offset = start;
                target = 0;
            }
            // Clamped at the end, the offset shrinks to match. With a duration of 60000 and a
            // start of 50000, a fraction of 0.2 targets 70000, lands on 60000 and shows
            // "[+00:10]".
            if (target > this.videoView.getDuration()) {
                target = this.videoView.getDuration();
                offset = target - this.seekStartPosition;
            }
            this.videoView.seekTo(target);
            this.seekTimeLayout.setVisibility(View.VISIBLE);
            int seconds = target / 1000;
            int minutes = seconds / 60;
            int hours = minutes / 60;
            int secondPart = seconds % 60;
            int minutePart = minutes % 60;
            if (hours > 0) {
                this.seekTimeText.setText(String.format("%02d:%02d:%02d", hours, minutePart, secondPart));
            } else {
                this.seekTimeText.setText(String.format("%02d:%02d", minutePart, secondPart));
            }
            int offsetSeconds = Math.abs(offset) / 1000;
            // The offset text keeps only minutes and seconds; minutes wrap at 60.
            String offsetText = String.format("%02d:%02d", offsetSeconds / 60 % 60, offsetSeconds % 60);
            this.addTimeText.setText((percent >= 0.0f ? "[+" : "[-") + offsetText + "]");
            // The control bar is revealed for the seek, with contentLayout hidden, and flagged so
            // the finger lift hides it again. If the bar was already up, its pending hide is
            // cancelled so it stays during the swipe.
            if (this.controlLayout.getVisibility() == View.GONE) {
                this.controlLayout.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.GONE);
                this.seekShowedControls = true;
            } else {
                cancelHideTimer();
            }
        }
        this.adjusting = false;
    }

    /**
     * The percent is twice the vertical travel over the screen height. The first call captures the
     * stream volume, and each call sets start plus percent times the maximum, clamped to 0 and the
     * maximum. With a maximum of 15, a start of 5 and 0.4, the target is 6 + 5 = 11 and the bar
     * shows 11 * 100 / 15 = 73.
     */
    public void changeVolume(float percent) {
        if (!this.adjusting) {
            this.adjusting = true;
            if (this.startVolume == -1) {
                this.startVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (this.startVolume < 0) {
                    this.startVolume = 0;
                }
                this.operationBg.setImageResource(R.drawable.video_volumn_bg);
                this.operationLayout.setVisibility(View.VISIBLE);
            }
            // The maximum is the default; it is kept only when the target exceeds it.
            int volume = this.maxVolume;
            int target = (int) (this.maxVolume * percent) + this.startVolume;
            if (target <= volume) {
                if (target < 0) {
                    volume = 0;
                } else {
                    volume = target;
                }
            }
            // Flag 0 changes the music stream without showing the system volume panel, so only
            // this screen's indicator appears.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            this.operationBar.setProgress(volume * 100 / this.maxVolume);
        }
        this.adjusting = false;
    }

    /**
     * The mode is stored even when it matches no case, and then nothing is resized. The video's
     * own size is read before the switch, and the fit and crop cases use it only when both sides
     * are positive.
     */
    public void setScaleMode(int mode) {
        int width;
        int height;
        this.scaleMode = mode;
        int videoWidth = this.videoView.getVideoWidth();
        int videoHeight = this.videoView.getVideoHeight();
        switch (mode) {
            // Fit uses the screen plus the navigation bar along the long side. The two ratios are
            // compared by cross multiplication, and the side that would overflow is shrunk. A 640
            // by 480 video in 1920 by 1080 gives 691200 against 921600, so the width becomes
            // 691200 / 480 = 1440, for 1440 by 1080.
            case 0:
                if (isLandscape) {
                    width = DeviceCheck.getScreenWidth(this) + DeviceCheck.getNavigationBarWidth(this);
                    height = DeviceCheck.getScreenHeight(this);
                } else {
                    width = DeviceCheck.getScreenWidth(this);
                    height = DeviceCheck.getScreenHeight(this) + DeviceCheck.getNavigationBarHeight(this);
                }
                if (videoWidth > 0 && videoHeight > 0) {
                    int scaledWidth = videoWidth * height;
                    int scaledHeight = width * videoHeight;
                    if (scaledWidth <= scaledHeight) {
                        if (scaledWidth < scaledHeight) {
                            width = scaledWidth / videoHeight;
                        }
                    } else {
                        height = scaledHeight / videoWidth;
                    }
                }
                this.videoView.setVideoScale(width, height);
                this.scaleButton.setImageResource(R.drawable.screen_fit);
                return;
            // Stretch uses the size from measureScreen plus the navigation bar and ignores the
            // video's shape.
            case 1:
                if (isLandscape) {
                    width = this.screenWidth + DeviceCheck.getNavigationBarWidth(this);
                    height = this.screenHeight;
                } else {
                    width = this.screenWidth;
                    height = this.screenHeight + DeviceCheck.getNavigationBarHeight(this);
                }
                this.videoView.setVideoScale(width, height);
                this.scaleButton.setImageResource(R.drawable.screen_stetch);
                return;
            // Original size passes the video's own dimensions through unchanged.
            case 2:
                this.videoView.setVideoScale(videoWidth, videoHeight);
                this.scaleButton.setImageResource(R.drawable.screen_original);
                return;
            // Crop runs the same comparison the other way and grows the side that falls short. The
            // same 640 by 480 video in 1920 by 1080 keeps the width 1920, and the height becomes
            // 921600 / 640 = 1440, overflowing the screen.
            case 3:
                if (isLandscape) {
                    width = DeviceCheck.getScreenWidth(this) + DeviceCheck.getNavigationBarWidth(this);
                    height = DeviceCheck.getScreenHeight(this);
                } else {
                    width = DeviceCheck.getScreenWidth(this);
                    height = DeviceCheck.getScreenHeight(this) + DeviceCheck.getNavigationBarHeight(this);
                }
                if (videoWidth > 0 && videoHeight > 0) {
                    int scaledWidth = videoWidth * height;
                    int scaledHeight = width * videoHeight;
                    if (scaledWidth >= scaledHeight) {
                        if (scaledWidth > scaledHeight) {
                            width = scaledWidth / videoHeight;
                        }
                    } else {
                        height = scaledHeight / videoWidth;
                    }
                }
                this.videoView.setVideoScale(width, height);
                this.scaleButton.setImageResource(R.drawable.screen_crop);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the overlay with margins suited to the current lock state and orientation, and turns
     * the system bars translucent. Mode 1 shows the bars and contentLayout. Mode 2 opens the
     * effect panel instead. Mode 3 is the locked view with the lock button and contentLayout
     * hidden. Any other value also shows the lock and rotate buttons. Only mode 1 and the default
     * branch set controlsShown.
     */
    public void layoutControls(int mode) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.topBar.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.controlLayout.getLayoutParams();
        switch (mode) {
            case 1:
                // Unlocked, the top bar sits below the status bar. In landscape both bars keep
                // clear of the navigation bar on the right; in portrait the control bar keeps
                // clear of it at the bottom. Locked, every margin is 50 px.
                if (!this.locked) {
                    if (isLandscape) {
                        navigationBarSize = DeviceCheck.getNavigationBarWidth(this);
                        layoutParams.setMargins(50, this.statusBarHeight, navigationBarSize, 50);
                        layoutParams2.setMargins(50, 50, navigationBarSize, 50);
                    } else {
                        navigationBarSize = DeviceCheck.getNavigationBarHeight(this);
                        layoutParams.setMargins(50, this.statusBarHeight, 50, 50);
                        layoutParams2.setMargins(50, 50, 50, navigationBarSize);
                    }
                } else {
                    layoutParams.setMargins(50, 50, 50, 50);
                    layoutParams2.setMargins(50, 50, 50, 50);
                }
                this.topBar.setLayoutParams(layoutParams);
                this.controlLayout.setLayoutParams(layoutParams2);
                this.topBar.setVisibility(View.VISIBLE);
                setFullScreen(false);
                this.controlLayout.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.VISIBLE);
                this.controlsShown = true;
                break;
            case 2:
                showEffectPanel();
                break;
            case 3:
                if (!this.locked) {
                    if (isLandscape) {
                        navigationBarSize = DeviceCheck.getNavigationBarWidth(this);
                        layoutParams.setMargins(50, this.statusBarHeight, navigationBarSize, 50);
                        layoutParams2.setMargins(50, 50, navigationBarSize, 50);
                    } else {
                        navigationBarSize = DeviceCheck.getNavigationBarHeight(this);
                        layoutParams.setMargins(50, this.statusBarHeight, 50, 50);
                        layoutParams2.setMargins(50, 50, 50, navigationBarSize);
                    }
                } else {
                    layoutParams.setMargins(50, 50, 50, 50);
                    layoutParams2.setMargins(50, 50, 50, 50);
                }
                this.topBar.setLayoutParams(layoutParams);
                this.controlLayout.setLayoutParams(layoutParams2);
                this.lockButton.setVisibility(View.VISIBLE);
                this.controlLayout.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.GONE);
                this.topBar.setVisibility(View.VISIBLE);
                setFullScreen(false);
                break;
            default:
                if (!this.locked) {
                    if (isLandscape) {
                        navigationBarSize = DeviceCheck.getNavigationBarWidth(this);
                        layoutParams.setMargins(50, this.statusBarHeight, navigationBarSize, 50);
                        layoutParams2.setMargins(50, 50, navigationBarSize, 50);
                    } else {
                        navigationBarSize = DeviceCheck.getNavigationBarHeight(this);
                        layoutParams.setMargins(50, this.statusBarHeight, 50, 50);
                        layoutParams2.setMargins(50, 50, 50, navigationBarSize);
                    }
                } else {
                    layoutParams.setMargins(50, 50, 50, 50);
                    layoutParams2.setMargins(50, 50, 50, 50);
                }
                this.topBar.setLayoutParams(layoutParams);
                this.controlLayout.setLayoutParams(layoutParams2);
                this.topBar.setVisibility(View.VISIBLE);
                setFullScreen(false);
                this.controlLayout.setVisibility(View.VISIBLE);
                this.lockButton.setVisibility(View.VISIBLE);
                this.rotateButton.setVisibility(View.VISIBLE);
                this.controlsShown = true;
                break;
        }
    }

    /**
     * Builds a new panel for the current orientation in place of the old one and wires its
     * controls to the video view's effects. It then fills the controls with the current levels,
     * works out the preset label, enables or disables the controls by the effect switch, and shows
     * the panel for 8 s. A visible control bar is hidden.
     */
    @SuppressLint("WrongConstant")
    public void showEffectPanel() {
        cancelHideTimer();
        // Read before the new bars are filled, whose listeners set the name to "User".
        String chosenPreset = presetName;
        this.effectLayout = (LinearLayout) (isLandscape ? this.inflater.inflate(R.layout.video_effect_layout2, null) : this.inflater.inflate(R.layout.video_effect_layout, null));
        this.soundEffectLayout.removeAllViews();
        this.soundEffectLayout.addView(this.effectLayout);
        this.reverbText = this.effectLayout.findViewById(R.id.presetreverb);
        this.presetText = this.effectLayout.findViewById(R.id.preset);
        this.bassBar = this.effectLayout.findViewById(R.id.arc_bass_view);
        this.virtualizerBar = this.effectLayout.findViewById(R.id.arc_3d_view);
        this.bassValueText = this.effectLayout.findViewById(R.id.bass_value_tv);
        this.virtualizerValueText = this.effectLayout.findViewById(R.id.the_3d_value_tv);
        this.bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, this.bassBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
        this.virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, this.virtualizerBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
        this.bandBar1 = this.effectLayout.findViewById(R.id.bar1);
        this.bandBar2 = this.effectLayout.findViewById(R.id.bar2);
        this.bandBar3 = this.effectLayout.findViewById(R.id.bar3);
        this.bandBar4 = this.effectLayout.findViewById(R.id.bar4);
        this.bandBar5 = this.effectLayout.findViewById(R.id.bar5);
        this.effectSwitch = this.effectLayout.findViewById(R.id.effect_button);
        this.volumeBar = this.effectLayout.findViewById(R.id.barVulume);
        this.panBar = this.effectLayout.findViewById(R.id.panseekBar);
        // Flips the effect state on the video view and enables or disables every panel control to
        // match, with the matching switch image.
        this.effectSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                boolean effectOn = cyrilia_VideoPlayer2Activity.this.videoView.get_effect_on();
                if (cyrilia_VideoPlayer2Activity.this.videoView != null) {
                    cyrilia_VideoPlayer2Activity.this.videoView.setSoundEffectEnabled(!effectOn);
                    cyrilia_VideoPlayer2Activity.this.videoView.setEffect_on(!effectOn);
                }
                if (!effectOn) {
                    cyrilia_VideoPlayer2Activity.this.effectSwitch.setImageResource(R.drawable.eq_on);
                    cyrilia_VideoPlayer2Activity.this.panBar.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.bassBar.setEnable(true);
                    cyrilia_VideoPlayer2Activity.this.virtualizerBar.setEnable(true);
                    cyrilia_VideoPlayer2Activity.this.bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, !cyrilia_VideoPlayer2Activity.this.bassBar.isEnabled() ? R.drawable.eq_button_adjust_close : R.drawable.eq_button_adjust);
                    cyrilia_VideoPlayer2Activity.this.virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, cyrilia_VideoPlayer2Activity.this.virtualizerBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
                    cyrilia_VideoPlayer2Activity.this.volumeBar.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.bandBar1.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.bandBar2.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.bandBar3.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.bandBar4.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.bandBar5.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.reverbText.setEnabled(true);
                    cyrilia_VideoPlayer2Activity.this.presetText.setEnabled(true);
                } else {
                    cyrilia_VideoPlayer2Activity.this.effectSwitch.setImageResource(R.drawable.eq_off);
                    cyrilia_VideoPlayer2Activity.this.reverbText.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.presetText.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.panBar.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.bassBar.setEnable(false);
                    cyrilia_VideoPlayer2Activity.this.virtualizerBar.setEnable(false);
                    cyrilia_VideoPlayer2Activity.this.bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, !cyrilia_VideoPlayer2Activity.this.bassBar.isEnabled() ? R.drawable.eq_button_adjust_close : R.drawable.eq_button_adjust);
                    cyrilia_VideoPlayer2Activity.this.virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, cyrilia_VideoPlayer2Activity.this.virtualizerBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
                    cyrilia_VideoPlayer2Activity.this.volumeBar.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.bandBar1.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.bandBar2.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.bandBar3.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.bandBar4.setEnabled(false);
                    cyrilia_VideoPlayer2Activity.this.bandBar5.setEnabled(false);
                }
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Progress is passed as the first argument of setVolume, with the current volume kept as
        // the second; the range is 0 to 100, set later in this method.
        this.panBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                VideoView view = cyrilia_VideoPlayer2Activity.this.videoView;
                if (view != null) {
                    view.setVolume(progress, view.getVolume());
                }
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Rebuilds the preset menu so it reflects the database, then shows it under the label or
        // closes it.
        this.presetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.initPresetMenu();
                if (cyrilia_VideoPlayer2Activity.this.presetPopup.isShowing()) {
                    cyrilia_VideoPlayer2Activity.this.presetPopup.dismiss();
                } else {
                    cyrilia_VideoPlayer2Activity.this.presetPopup.showAsDropDown(view, 0, 0);
                }
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Lists the reverb names. The chosen index is sent as the reverb level when it is 0 to 6;
        // any other index only changes the label.
        this.reverbText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                final String[] reverbNames = cyrilia_VideoPlayer2Activity.this.getResources().getStringArray(R.array.preset_valune);
                AlertDialog.Builder builder = new AlertDialog.Builder(cyrilia_VideoPlayer2Activity.this);
                builder.setTitle(R.string.reverb);
                builder.setItems(reverbNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        cyrilia_VideoPlayer2Activity.this.setFullScreen(true);
                        switch (which) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                cyrilia_VideoPlayer2Activity.this.videoView.setReverb((short) which);
                                break;
                            default:
                                break;
                        }
                        cyrilia_VideoPlayer2Activity.this.reverbText.setText(reverbNames[which]);
                        cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
                    }
                }).create().show();
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // The bars run from 0 to the max level minus the min level, e.g. 3000 for levels -1500 to
        // 1500. The max is set before the listeners, which a new max would call with progress 0.
        int range = this.videoView.get_maxEQLevel() - this.videoView.get_minEQLevel();
        this.bandBar1.setMax(range);
        this.bandBar2.setMax(range);
        this.bandBar3.setMax(range);
        this.bandBar4.setMax(range);
        this.bandBar5.setMax(range);
        // The band index is captured per listener, so bar i always drives equalizer band i.
        MySeekBar[] bands = new MySeekBar[]{this.bandBar1, this.bandBar2, this.bandBar3, this.bandBar4, this.bandBar5};
        for (int i = 0; i < 5; i++) {
            final int band = i;
            bands[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    VideoView view = cyrilia_VideoPlayer2Activity.this.videoView;
                    // Progress is an offset from the minimum equalizer level, so the level sent is
                    // the minimum plus the progress. With a minimum of -1500, progress 1800 sets
                    // 300.
                    if (view != null) {
                        view.setBandLevel(band, view.get_minEQLevel() + progress);
                    }
                    if (!cyrilia_VideoPlayer2Activity.this.applyingPreset) {
                        cyrilia_VideoPlayer2Activity.this.presetText.setText(R.string.user);
                        cyrilia_VideoPlayer2Activity.presetName = cyrilia_VideoPlayer2Activity.this.getResources().getString(R.string.user);
                        cyrilia_VideoPlayer2Activity.this.userPreset = true;
                    }
                    cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                    cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
                }
            });
        }
        // The arc reports 0 to 100 percent, and the level sent is ten times that, so 75 percent
        // sets 750. showEffectPanel divides by 10 when it fills the text back in.
        this.bassBar.setOnPercentChangeListener(new ArcProgressBar.OnPercentChangeListener() {
            @Override
            public void onPercentChanged(int percent) {
                VideoView view = cyrilia_VideoPlayer2Activity.this.videoView;
                if (view != null) {
                    view.setBassLevel(percent * 10);
                    cyrilia_VideoPlayer2Activity.this.bassValueText.setText(String.valueOf(percent) + "%");
                }
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Uses the same percent-to-level rule as bass: 40 percent sets 400.
        this.virtualizerBar.setOnPercentChangeListener(new ArcProgressBar.OnPercentChangeListener() {
            @Override
            public void onPercentChanged(int percent) {
                VideoView view = cyrilia_VideoPlayer2Activity.this.videoView;
                if (view != null) {
                    view.setVirtualizerLevel(percent * 10);
                    cyrilia_VideoPlayer2Activity.this.virtualizerValueText.setText(String.valueOf(percent) + "%");
                }
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Progress becomes the second argument of setVolume, with the current pan kept as the
        // first; the range is 0 to 100.
        this.volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                VideoView view = cyrilia_VideoPlayer2Activity.this.videoView;
                if (view != null) {
                    view.setVolume(view.getPan(), progress);
                }
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                cyrilia_VideoPlayer2Activity.this.scheduleHideDelayed(8000);
            }
        });
        // Insets the panel by a share of the window. In landscape it is one eighth of the width on
        // each side and one tenth of the height top and bottom; in portrait it is one tenth and
        // one sixth. A portrait window of 1080 by 1920 gives 108 px sides and 320 px top and
        // bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.soundEffectLayout.getLayoutParams();
        int width;
        int height;
        if (isLandscape) {
            width = getWindow().getDecorView().getWidth() / 8;
            height = getWindow().getDecorView().getHeight() / 10;
        } else {
            width = getWindow().getDecorView().getWidth() / 10;
            height = getWindow().getDecorView().getHeight() / 6;
        }
        layoutParams.setMargins(width, height, width, height);
        this.soundEffectLayout.setLayoutParams(layoutParams);
        // Consume touches so they do not reach the player gestures behind the panel
        this.soundEffectLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        // The controls are filled from the video view's current levels. Bass and virtualizer text
        // show the level divided by 10, so 750 reads "75%".
        this.bassBar.setValue(this.videoView.getBassLevel());
        this.virtualizerBar.setValue(this.videoView.getVirtualizerLevel());
        this.bassValueText.setText(String.valueOf(this.videoView.getBassLevel() / 10) + "%");
        this.virtualizerValueText.setText(String.valueOf(this.videoView.getVirtualizerLevel() / 10) + "%");
        this.bandBar1.setProgress(this.videoView.getBandLevel(0) - this.videoView.get_minEQLevel());
        this.bandBar2.setProgress(this.videoView.getBandLevel(1) - this.videoView.get_minEQLevel());
        this.bandBar3.setProgress(this.videoView.getBandLevel(2) - this.videoView.get_minEQLevel());
        this.bandBar4.setProgress(this.videoView.getBandLevel(3) - this.videoView.get_minEQLevel());
        this.bandBar5.setProgress(this.videoView.getBandLevel(4) - this.videoView.get_minEQLevel());
        // The range is set before the progress so values up to 100 are not cut to the old maximum.
        this.volumeBar.setMax(100);
        this.panBar.setMax(100);
        this.volumeBar.setProgress(this.videoView.getVolume());
        this.panBar.setProgress(this.videoView.getPan());
        String[] reverbNames = getResources().getStringArray(R.array.preset_valune);
        // The reverb level picks the matching name; a level outside 0 to 6 leaves the label as
        // inflated.
        switch (this.videoView.getReverbLevel()) {
            case 0:
                this.reverbText.setText(reverbNames[0]);
                break;
            case 1:
                this.reverbText.setText(reverbNames[1]);
                break;
            case 2:
                this.reverbText.setText(reverbNames[2]);
                break;
            case 3:
                this.reverbText.setText(reverbNames[3]);
                break;
            case 4:
                this.reverbText.setText(reverbNames[4]);
                break;
            case 5:
                this.reverbText.setText(reverbNames[5]);
                break;
            case 6:
                this.reverbText.setText(reverbNames[6]);
                break;
            default:
                break;
        }
        // This runs after the band bars are filled, because those updates go through listeners
        // that label the setting as user. The chosen preset is compared, the first stored one when
        // none is chosen. An empty preset list leaves the label untouched here.
        if (this.presets.size() > 0) {
            int p = 0;
            // The last stored preset whose name matches wins. With no match, p stays 0 and the
            // first preset is compared.
            for (int i = 0; i < this.presets.size(); i++) if (this.presets.get(i).getName().equals(chosenPreset)) p = i;
            if (this.videoView.getBandLevel(0) == this.presets.get(p).getBand1() && this.videoView.getBandLevel(1) == this.presets.get(p).getBand2() && this.videoView.getBandLevel(2) == this.presets.get(p).getBand3() && this.videoView.getBandLevel(3) == this.presets.get(p).getBand4() && this.videoView.getBandLevel(4) == this.presets.get(p).getBand5()) {
                this.presetText.setText(this.presets.get(p).getName());
                presetName = this.presets.get(p).getName();
                this.userPreset = false;
            } else {
                this.presetText.setText(R.string.user);
                presetName = getString(R.string.user);
                this.userPreset = true;
            }
        }
        // The controls follow the video view's effect state, with the same enable set as the
        // switch listener.
        if (this.videoView.get_effect_on()) {
            this.effectSwitch.setImageResource(R.drawable.eq_on);
            this.panBar.setEnabled(true);
            this.bassBar.setEnable(true);
            this.virtualizerBar.setEnable(true);
            this.bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, this.bassBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
            this.virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, this.virtualizerBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
            this.volumeBar.setEnabled(true);
            this.bandBar1.setEnabled(true);
            this.bandBar2.setEnabled(true);
            this.bandBar3.setEnabled(true);
            this.bandBar4.setEnabled(true);
            this.bandBar5.setEnabled(true);
            this.reverbText.setEnabled(true);
            this.presetText.setEnabled(true);
        } else {
            this.effectSwitch.setImageResource(R.drawable.eq_off);
            this.reverbText.setEnabled(false);
            this.presetText.setEnabled(false);
            this.panBar.setEnabled(false);
            this.bassBar.setEnable(false);
            this.virtualizerBar.setEnable(false);
            this.bassBar.setImageResource(R.drawable.eq_bg_circle_on_close, this.bassBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
            this.virtualizerBar.setImageResource(R.drawable.eq_bg_circle_on_close, this.virtualizerBar.isEnabled() ? R.drawable.eq_button_adjust : R.drawable.eq_button_adjust_close);
            this.volumeBar.setEnabled(false);
            this.bandBar1.setEnabled(false);
            this.bandBar2.setEnabled(false);
            this.bandBar3.setEnabled(false);
            this.bandBar4.setEnabled(false);
            this.bandBar5.setEnabled(false);
        }
        this.soundEffectLayout.setVisibility(View.VISIBLE);
        // Flipped on every call; every path that hides the panel sets it back to false.
        this.effectPanelShown = !this.effectPanelShown;
        if (this.controlLayout.getVisibility() == View.VISIBLE) {
            this.controlLayout.setVisibility(View.GONE);
            this.topBar.setVisibility(View.INVISIBLE);
            setFullScreen(true);
            this.controlsShown = false;
        }
        scheduleHideDelayed(8000);
    }

    /**
     * Locked, the back action does nothing. An open effect panel is closed with the rest of the
     * overlay instead of leaving. With a shared list, the current entry's path, title and position
     * are stored before finishing.
     */
    @Override
    public void onBackPressed() {
        if (!this.locked) {
            if (this.soundEffectLayout.getVisibility() == View.VISIBLE) {
                setControlsMode(0);
                return;
            }
            if (VideoActivity.loadedVideos != null) {
                this.editor = this.preferences.edit();
                // The saved entry is the one at pendingSelection in loadedVideos. Previous, next
                // and completion all move that index.
                this.editor.putString("historyPath", VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getPath());
                this.editor.putString("fileName", VideoActivity.loadedVideos.get(Appben_MainActivity.pendingSelection).getTitle());
                this.editor.putLong("historySeek", this.videoView.getCurrentPosition());
                this.editor.commit();
            }
            finish();
        }
    }

    /**
     * Re-measures the display and applies the scale mode again for the new size. Controls that
     * were up are hidden, and a hide is still scheduled.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        measureScreen();
        setScaleMode(this.scaleMode);
        if (this.controlsShown) {
            cancelHideTimer();
            setControlsMode(0);
            cancelHideTimer();
            if (this.locked && this.lockButton.getVisibility() == View.VISIBLE) {
                setControlsMode(3);
            }
            scheduleHide();
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * Loads the equalizer presets before the layout, because initViews and showEffectPanel read
     * them. Source order: intent data first; otherwise, if initViews did not already load
     * videoPath, the path picked by webUrlPending. A null intent finishes the activity after the
     * views are set up.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The window feature has to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        // The DAO is kept for initPresetMenu and the long-press dialog, which read and change the
        // stored presets.
        this.equalizerDao = new EqualizerDao(this);
        this.presets = this.equalizerDao.getPresets();
        setContentView(R.layout.video_playback);
        initViews();
        this.adLayout = findViewById(R.id.adlayouts);
        this.preferences = getSharedPreferences("video_player", MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        this.videoUri = intent.getData();
        if (this.videoUri != null) {
            this.videoView.setVideoURI(this.videoUri);
        } else if (!this.videoLoaded) {
            // With a pending web URL the videoWebPath extra is played; otherwise the videoPath
            // extra is played.
            this.videoView.setVideoPath(Appben_MainActivity.webUrlPending ? getIntent().getStringExtra("videoWebPath") : getIntent().getStringExtra("videoPath"));
            if (this.effectPanelShown) {
                this.soundEffectLayout.setVisibility(View.GONE);
                if (this.presetPopup != null && this.presetPopup.isShowing()) {
                    this.presetPopup.dismiss();
                }
                this.effectPanelShown = false;
            }
            setScaleMode(this.scaleMode);
        }
        // The window stays full screen with layout under the system bars until the controls are
        // shown.
        setFullScreen(true);
    }

    /**
     * Both handler messages are removed so neither the progress loop nor a pending hide runs after
     * teardown. The static isContinue returns to true for the next instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        if (this.videoView.isPlaying()) {
            this.videoView.stopPlayback();
        }
        this.videoView = null;
        isContinue = true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unlocked, keys get the default handling. Locked, every key-up is consumed, and back
        // shows or hides just the lock button.
        if (!this.locked) {
            return super.onKeyUp(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A visible lock button is hidden through mode 3; otherwise layoutControls(3)
                // shows the locked view, and it hides again after 3 s.
                if (this.lockButton.getVisibility() == View.VISIBLE) {
                    cancelHideTimer();
                    setControlsMode(3);
                } else {
                    layoutControls(3);
                    scheduleHide();
                }
                break;
        }
        return true;
    }

    /**
     * Stores the position unless skipSaveSeek is set, then pauses. wasPaused makes onResume read
     * the stored value, and the button shows play.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!this.skipSaveSeek) {
            this.editor = this.preferences.edit();
            this.editor.putLong("historySeek", this.videoView.getCurrentPosition());
            this.editor.commit();
        }
        this.videoView.pause();
        isPaused = true;
        this.wasPaused = true;
        this.playButton.setImageResource(R.drawable.control_play_selector);
    }

    /**
     * Seeks before any controls are touched. The first resume uses the intent's historySeek extra,
     * which is 0 when absent; later ones use the stored preference. The long is cast to int
     * milliseconds.
     */
    @Override
    public void onResume() {
        long seek = this.wasPaused ? this.preferences.getLong("historySeek", 0L) : getIntent().getLongExtra("historySeek", 0L);
        this.videoView.seekTo((int) seek);
        cancelHideTimer();
        if (this.locked && this.lockButton.getVisibility() == View.VISIBLE) {
            setControlsMode(3);
        }
        // The pause icon and a hide timer are set only if playback is actually running at this
        // point.
        if (this.videoView.isPlaying()) {
            this.playButton.setImageResource(R.drawable.control_pause_selector);
            scheduleHide();
        }
        super.onResume();
        this.wasPaused = false;
    }

    /**
     * The gesture detector sees each event first. If it does not consume the event, a finger lift
     * ends the swipe through resetGestureState.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            resetGestureState();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Turns swipes into volume, brightness or seek steps and taps into showing or hiding the
     * overlay. Each step is measured from the touch-down point, not from the previous event.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Locked, swipes change nothing; the event still goes to the base class.
            if (!cyrilia_VideoPlayer2Activity.this.locked) {
                float startX = e1.getX();
                float startY = e1.getY();
                int x = (int) e2.getX();
                int y = (int) e2.getY();
                Display defaultDisplay = cyrilia_VideoPlayer2Activity.this.getWindowManager().getDefaultDisplay();
                int width = defaultDisplay.getWidth();
                int height = defaultDisplay.getHeight();
                int mode = cyrilia_VideoPlayer2Activity.this.gestureMode;
                // Modes: 0 = volume (right half), 1 = brightness (left half), 2 = horizontal seek
                if (mode == -1) {
                    // A swipe is classified once it moves more than 80 px one way and less than 40
                    // px the other; until then each event tries again. The event that decides the
                    // direction changes nothing itself.
                    float half = width / 2;
                    if (startX > half && Math.abs(startY - y) > 80.0F && Math.abs(startX - x) < 40.0F) {
                        cyrilia_VideoPlayer2Activity.this.gestureMode = 0;
                    } else if (startX < half && Math.abs(startY - y) > 80.0F && Math.abs(startX - x) < 40.0F) {
                        cyrilia_VideoPlayer2Activity.this.gestureMode = 1;
                    } else if (Math.abs(startX - x) > 80.0F && Math.abs(startY - y) < 40.0F) {
                        cyrilia_VideoPlayer2Activity.this.gestureMode = 2;
                        cyrilia_VideoPlayer2Activity.this.seekStartPosition = cyrilia_VideoPlayer2Activity.this.videoView.getCurrentPosition();
                    }
                } else if (mode == 0) {
                    // Upward travel is positive, and half the screen height covers the full range:
                    // 270 px up on a 1080 px screen gives 0.5, adding half the maximum volume.
                    cyrilia_VideoPlayer2Activity.this.changeVolume((startY - y) * 2.0F / height);
                    cyrilia_VideoPlayer2Activity.this.gestureMode = 0;
                } else if (mode == 1) {
                    // Uses the same scale as volume: 270 px up on 1080 px raises brightness by 0.5
                    // from the swipe's start.
                    cyrilia_VideoPlayer2Activity.this.setBrightness((startY - y) * 2.0F / height);
                } else if (mode == 2) {
                    // A playing video is paused during the seek and flagged, so resetGestureState
                    // resumes it when the finger lifts.
                    if (cyrilia_VideoPlayer2Activity.this.videoView.isPlaying()) {
                        cyrilia_VideoPlayer2Activity.this.videoView.pause();
                        cyrilia_VideoPlayer2Activity.this.pausedBySeek = true;
                    }
                    // Rightward travel over the width is positive; seekBy turns it into whole
                    // seconds.
                    cyrilia_VideoPlayer2Activity.this.seekBy((x - startX) / width);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * An open effect panel is closed and nothing else happens. Otherwise, hidden controls are
         * shown, and shown controls are hidden. The tap is always reported as handled.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (cyrilia_VideoPlayer2Activity.this.soundEffectLayout.getVisibility() == View.VISIBLE) {
                cyrilia_VideoPlayer2Activity.this.soundEffectLayout.setVisibility(View.GONE);
                if (cyrilia_VideoPlayer2Activity.this.presetPopup != null && cyrilia_VideoPlayer2Activity.this.presetPopup.isShowing()) {
                    cyrilia_VideoPlayer2Activity.this.presetPopup.dismiss();
                }
                cyrilia_VideoPlayer2Activity.this.effectPanelShown = false;
            } else {
                boolean shown = cyrilia_VideoPlayer2Activity.this.controlsShown;
                cyrilia_VideoPlayer2Activity.this.cancelHideTimer();
                // Unlocked, the full controls are shown. A hide is scheduled only while playing,
                // so a paused video keeps its controls.
                if (!shown) {
                    if (!cyrilia_VideoPlayer2Activity.this.locked) {
                        cyrilia_VideoPlayer2Activity.this.layoutControls(0);
                        if (cyrilia_VideoPlayer2Activity.isPaused) {
                            return true;
                        }
                        cyrilia_VideoPlayer2Activity.this.scheduleHide();
                        return true;
                    }
                    // Locked with the lock button hidden, the locked view is shown for 3 s.
                    if (cyrilia_VideoPlayer2Activity.this.lockButton.getVisibility() != View.VISIBLE) {
                        cyrilia_VideoPlayer2Activity.this.layoutControls(3);
                        cyrilia_VideoPlayer2Activity.this.scheduleHide();
                        return true;
                    }
                    // Locked with the lock button visible, the tap hides it again.
                    cyrilia_VideoPlayer2Activity.this.setControlsMode(3);
                } else {
                    // Controls that are up are hidden at once, cancelling the pending hide.
                    cyrilia_VideoPlayer2Activity.this.setControlsMode(0);
                }
            }
            return true;
        }
    }
}
