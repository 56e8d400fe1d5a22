/*
 * Plays a video on a SurfaceView through a MediaPlayer, acts as the player control for a
 * MediaController, and applies equalizer, bass boost, virtualizer, reverb and pan/volume settings
 * that are kept in shared preferences. setVideoPath or setVideoURI leads to openVideo, which waits
 * for the surface (surfaceCreated calls it again) unless Appben_MainActivity.webUrlPending is set.
 * prepareAsync then ends in internalPreparedListener, which sets the screen orientation and
 * surface size and carries out any seek or start requested before preparation; surfaceChanged does
 * the same once the surface matches the video size. Audio effects are bound to the player's audio
 * session, so they are rebuilt on each open and start and released on pause, stop and surface
 * loss; surfaceDestroyed saves the settings and releases the player.
 */
package com.cyrilia.player.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.player.common.utils.DeviceCheck;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.cyrilia_VideoPlayer2Activity;
import com.cyrilia.player.cyrilia_VideoPlayerActivity;

import java.io.IOException;

/**
 * Most state is public and shared with the callbacks below, which run on the thread the
 * MediaPlayer posts to; only the effect setters synchronize on this view.
 */
public class VideoView extends SurfaceView implements
        MediaController.MediaPlayerControl{
    public  String tag = "VideoView";
    public boolean effect_on = false;
    public boolean settingsLoaded =false;
    /**
     * Equalizer band range read from a temporary Equalizer in openVideo; both stay 0 until that
     * read succeeds.
     */
    public short  minBandLevel ;
    public short  maxBandLevel ;
    public short  bassLevel;
    public short  virtualizerLevel;
    public short  reverbLevel;
    public int pan;
    public int volume;
    public SharedPreferences prefs;
    /**
     * Five stored band levels; every loop over them runs over indices 0 to 4, so band numbers
     * outside that range throw.
     */
    public int[] bandLevels =new int[5];
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer  virtualizer;
    public PresetReverb reverb ;
    public OnSizeChangeListener sizeChangeListener ;
    // settable by the client
    public Uri videoUri;
    /**
     * -1 while unknown, then cached by getDuration once the prepared player reports a positive
     * value.
     */
    public int duration;
    public SurfaceHolder surfaceHolder = null;
    public MediaPlayer mediaPlayer = null;
    /**
     * 0 until openVideo has created a player; the effects are attached to this session.
     */
    public int audioSessionId = 0;
    public String videoPath="";
    // All the stuff we need for playing and showing a video
    public int videoWidth;
    public int videoHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public MediaController mediaController;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public int bufferPercentage;
    /**
     * Seek position (ms) requested before the player was prepared; 0 means none is pending.
     */
    public int seekWhenPrepared;
    public boolean prepared;
    /**
     * Set when start is called before preparation, so playback starts as soon as the player and
     * surface are ready.
     */
    public boolean startWhenPrepared;

    public Context context;
    /**
     * Only this constructor leaves effect_on false at first; openVideo later replaces it with the
     * saved value.
     */
    public VideoView(final Context context) {
        super(context);
        this.context = context;
        init();
    }


    public int get_maxEQLevel() {
        return maxBandLevel;
    }

    public int get_minEQLevel() {
        return minBandLevel;
    }
    /**
     * Returns the stored, clamped level, which is also what the equalizer was given.
     */
    public short getBandLevel(int band){
        return (short) bandLevels[band];
    }

    public boolean get_effect_on()
    {
        return effect_on;
    }
    public void setEffect_on(boolean on) {
       effect_on=on;
    }

    /**
     * Writes every effect value under keys ending in "_video", the same keys openVideo reads;
     * commit writes synchronously. Needs prefs, which init sets.
     */
    public void saveEffectSettings() {
        SharedPreferences.Editor editor=prefs.edit();
        editor.putBoolean("effect_on_video", effect_on);
        for (int i=0; i<5; ++i)
            editor.putInt("EQ_Value_video" + i, bandLevels[i]);
        editor.putInt("bassLevel_video", bassLevel);
        editor.putInt("virtualizerLevel_video", virtualizerLevel);
        editor.putInt("reverb_value_video",reverbLevel);
        editor.putInt("vol_pan_video", pan);
        editor.putInt("vol_lev_video", volume);
        editor.commit();
    }

    /**
     * Delegates to the three-argument constructor, so effect_on starts true here as well.
     */
    public VideoView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public VideoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        effect_on = true;
        this.context = context;
        init();
    }

    /**
     * Clamps the level into [minBandLevel, maxBandLevel] before storing it, e.g. range -1500..1500
     * and level 2000 stores 1500. While both bounds are 0 every level is stored as 0. Without an
     * equalizer the value is only stored and applied when setSoundEffectEnabled(true) creates one.
     */
    public void setBandLevel(int band, int level) {

        synchronized(VideoView.this)
        {
            if(minBandLevel>level)
                bandLevels[band]=minBandLevel;
            else if(maxBandLevel < level)
                bandLevels[band]=maxBandLevel;
            else
                bandLevels[band]=level;
            if(equalizer!=null)
                equalizer.setBandLevel((short) band, (short) bandLevels[band]);
        }
    }
    /**
     * The value is narrowed to short; the saved default is 500 out of the BassBoost strength range
     * 0..1000.
     */
    public void setBassLevel(int val) {
        synchronized (this){
            bassLevel=(short)val;
            if(bassBoost!=null)
                bassBoost.setStrength((short)val);
        }
    }
    public int getBassLevel(){
        return bassLevel;
    }
    public void setVirtualizerLevel(int val )
    {

        synchronized (this){
            virtualizerLevel=(short)val;
            if(virtualizer!=null)
                virtualizer.setStrength((short) val);
        }
    }
    public int getVirtualizerLevel( )
    {
        return virtualizerLevel;
    }
    /**
     * Creates the reverb on demand on the current audio session, so it follows the player opened
     * last.
     */
    public void setReverb(short presetType ){
        synchronized (this){
            this.reverbLevel=presetType;
            if (reverb == null) {
                reverb = new PresetReverb(1, audioSessionId);
                reverb.setEnabled(true);
            }
            reverb.setPreset(presetType);
        }
    }
    // pan (0..100) splits the volume between the left and right channel
    public void setVolume(int pan ,int vol){
        // Equal-power split: pan 50, vol 50 gives sqrt(0.75) * 0.5 = 0.433 on both sides; pan 0
        // gives left vol/100 and right 0, pan 100 the reverse. Needs a non-null mediaPlayer.
        this.pan=pan;
        this.volume=vol;
        mediaPlayer.setVolume((float) (Math.sqrt(1 - pan * pan / 10000.0))*vol/100f,(float) (Math.sqrt(1 - (100 - pan) * (100 - pan) / 10000.0))*vol/100f);
    }
    public int getPan(){
        return pan;
    }
    public int getVolume(){
        return volume;
    }
    public short getReverbLevel(){
        return reverbLevel;
    }
    /**
     * Enabling creates each missing effect on audioSessionId and reapplies every stored value
     * through the setters, so values set while effects were off take effect now. Disabling
     * releases all four effects and restores full volume on both channels.
     */
    public  void setSoundEffectEnabled( boolean enabled)
    {
        if (enabled)
        {
            if (equalizer == null)
                try {
                    equalizer = new Equalizer(0, audioSessionId);
                    equalizer.setEnabled(true);
                } catch (Exception e) {
                    // A failed equalizer only shows a toast; the other effects are still built and
                    // band levels are just stored.
                    Toast.makeText(context, "load equalizer error", Toast.LENGTH_LONG).show();
                }
            for (int bandId=0; bandId<5; ++bandId){
                setBandLevel(bandId, bandLevels[bandId]);
            }

            if (bassBoost == null)
            {
                bassBoost = new BassBoost(0, audioSessionId);
                bassBoost.setEnabled(true);
            }
            setBassLevel(bassLevel);

            if (virtualizer == null)
            {
                virtualizer = new Virtualizer(0, audioSessionId);
                virtualizer.setEnabled(true);
            }
            setVirtualizerLevel( virtualizerLevel);

            setVolume(pan, volume);

            setReverb(reverbLevel);


        }
        else
        {
            if (equalizer != null)
            {
                equalizer.setEnabled(false);
                equalizer.release();
                equalizer = null;
            }
            if (bassBoost != null)
            {
                bassBoost.setEnabled(false);
                bassBoost.release();
                bassBoost = null;
            }
            if (virtualizer != null)
            {
                virtualizer.setEnabled(false);
                virtualizer.release();
                virtualizer = null;
            }
            if (reverb != null)
            {
                reverb.setEnabled(false);
                reverb.release();
                reverb = null;
            }
            try {
                // Any failure here, such as no player yet, is ignored.
                mediaPlayer.setVolume(1.0f,1.0f);
            }catch (Exception e){

            }
        }

    }

    public interface OnSizeChangeListener{
        void onSizeChanged();
    }
    /**
     * Shared by every constructor; registers the surface callback that drives openVideo and
     * release, and takes focus so key events reach onKeyDown.
     */
    public final void init() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    public void setVideoPath(String videoPath) {
        try
        {
            // With webUrlPending the string goes to the player unparsed and openVideo runs even
            // without a surface; pending seek and start are kept in this branch.
            if(Appben_MainActivity.webUrlPending) {
                this.videoPath=videoPath;
                openVideo();
                requestLayout();
                invalidate();
            }else{
                setVideoURI(Uri.parse(videoPath));
            }
        }catch (Exception e){
            // Reported like a playback error, so the caller's error listener shows it.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }
    /**
     * A new URI drops any seek or start requested for the previous one.
     */
    public void setVideoURI(Uri uri)
    {
        videoUri = uri;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * The player is stopped but not released, so it stays until the next open or surface loss.
     */
    public void stopPlayback()
    {
        if(mediaPlayer!=null)
        {
            mediaPlayer.stop();
            setSoundEffectEnabled(false);
        }
    }

    public void openVideo()
    {
        // Runs only with both a URI and a surface, or when webUrlPending is set.
        if (!(Appben_MainActivity.webUrlPending || (videoUri != null && surfaceHolder != null)))
            return;


        if (mediaPlayer != null)
        {
            // A previous player is reset and released first so only one player holds the surface
            // and audio session.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            // Cleared before preparation so the control methods treat the player as not ready
            // until onPrepared.
            prepared = false;
            duration = -1;
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            bufferPercentage = 0;

            if(Appben_MainActivity.webUrlPending)
                mediaPlayer.setDataSource(videoPath);
            else
                mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; playback continues in internalPreparedListener.
            mediaPlayer.prepareAsync();
            audioSessionId = mediaPlayer.getAudioSessionId();
            // saved effect settings are read once, using a temporary equalizer for the defaults
            if(!settingsLoaded){

               try{
                   equalizer=new Equalizer(0, audioSessionId);
                   minBandLevel=equalizer.getBandLevelRange()[0];
                   maxBandLevel=equalizer.getBandLevelRange()[1];
                   for(int i=0;i<5;i++)
                       bandLevels[i]=prefs.getInt("EQ_Value_video"+i,equalizer.getBandLevel((short)i) );
                   effect_on =prefs.getBoolean("effect_on_video",true);
                   bassLevel=(short)prefs.getInt("bassLevel_video",500);
                   virtualizerLevel=(short)prefs.getInt("virtualizerLevel_video",500);
                   reverbLevel =(short) prefs.getInt("reverb_value_video",0);
                   pan=prefs.getInt("vol_pan_video",50);
                   volume=prefs.getInt("vol_lev_video",50);
                   equalizer.release();
                   equalizer=null;
                   settingsLoaded=true;
               }catch (Exception e){

               }
            }
            // Always tears down the effects bound to the old session first, then rebuilds them on
            // the new one if effect_on.
            try {
                setSoundEffectEnabled(false);
                if(effect_on)
                    setSoundEffectEnabled(true);
            }catch (IllegalArgumentException e){

            }
        }
        catch (IOException e)
        {
            // A source that cannot be read is reported like a playback error.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (IllegalArgumentException ex)
        {
            // Reports the failure the same way as a playback error.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }
    public MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new
            MediaPlayer.OnVideoSizeChangedListener()
    {
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height)
        {
            // Dimensions are read from the player rather than the arguments.
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            if(sizeChangeListener!=null)
                sizeChangeListener.onSizeChanged();
            // Audio-only streams report 0, and the holder is resized only for real dimensions.
            if (videoWidth != 0 && videoHeight != 0)
                getHolder().setFixedSize(videoWidth, videoHeight);
        }
    };


    public MediaPlayer.OnPreparedListener internalPreparedListener = new
            MediaPlayer.OnPreparedListener()
    {
        @ SuppressLint("WrongConstant")
        public void onPrepared(MediaPlayer player)
        {
            // Set before the client callback so the control methods already work inside it.
            prepared = true;
            if (preparedListener != null)
                preparedListener.onPrepared(mediaPlayer);
            if (mediaController != null)
                mediaController.setEnabled(true);
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();

            // Marks the first load done in the first player activity, whichever activity holds
            // this view.
            cyrilia_VideoPlayerActivity.isFirstLoad=false;
            // With rotation enabled (player 1's rotateEnabled, player 2's isContinue) the screen
            // follows the video's shape, so a wide or square video goes landscape; otherwise the
            // orientation is inverted. The context must be an Activity.
            if(context instanceof cyrilia_VideoPlayer2Activity ? cyrilia_VideoPlayer2Activity.isContinue : cyrilia_VideoPlayerActivity.rotateEnabled)
            {   if(videoWidth >= videoHeight){
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setLandscape(true);
        }else{
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setLandscape(false);
        }
        }else {

                // Inverted mapping: a wide or square video requests portrait, a tall one
                // landscape.
                if(videoWidth >= videoHeight){
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setLandscape(false);
                }else{
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setLandscape(true);
                }

            }
            // No video size (audio only): pending seek and start are applied at once since no
            // surface resize will follow.
            if (videoWidth == 0 || videoHeight == 0)
            {
                if (seekWhenPrepared != 0){
                    mediaPlayer.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared){
                    mediaPlayer.start();
                    startWhenPrepared = false;
                }
                return;
            }
            getHolder().setFixedSize(videoWidth, videoHeight);


            // If the surface already matches, the pending requests are applied here; otherwise
            // surfaceChanged applies them after the resize.
            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight)
            {
                if (seekWhenPrepared != 0)
                {
                    mediaPlayer.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared)
                {
                    mediaPlayer.start();
                    startWhenPrepared = false;

                    if (mediaController != null)
                    {
                        mediaController.show();
                    }
                }
                else if (!isPlaying() && (seekWhenPrepared != 0 || getCurrentPosition() > 0))
                {
                    // show(0) keeps the controller visible with no timeout while paused at a
                    // position.
                    if (mediaController != null)
                    {mediaController.show(0);
                    }
                }
            }
        }
    };

    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener(){
        public void onCompletion(MediaPlayer player){
            // Hides the controller, then passes the event to the client with the current player.
            if (mediaController != null)
                mediaController.hide();
            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    };

    public MediaPlayer.OnErrorListener internalErrorListener = new
            MediaPlayer.OnErrorListener(){
                public boolean onError(MediaPlayer player, int framework_err, int impl_err)
                {
                    Log.d(tag, "Error: " + framework_err + "," + impl_err);
                    if (mediaController != null)
                        mediaController.hide();
                    // Returning true either way tells MediaPlayer the error was handled, so the
                    // completion listener is not called afterwards.
                    if (errorListener != null && errorListener.onError(mediaPlayer, framework_err, impl_err))
                        return true;
                    getWindowToken();

                    return true;
                }
            };
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new
            MediaPlayer.OnBufferingUpdateListener(){
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // Latest buffering percentage (0..100) reported by the player.
                    bufferPercentage = percent;
                }
            };

    /**
     * Register a callback to be invoked when media file
     * is loaded and ready to go.
     *
     * @param l The callback that will be run
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
    {
        preparedListener = l;
    }

    /**
     * Register a callback to be invoked when playback of
     * a media file has completed.
     *
     * @param l The callback that will be run
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
    {
        completionListener = l;
    }

    /**
     * Register a callback to be invoked when an error
     * occurs during playback or setup.
     *
     * @param l The callback that will be run
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener l)
    {
        errorListener = l;
    }

    /**
     * Tracks the surface lifecycle: creation opens the video, a matching size starts it,
     * destruction releases it.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
    {
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
        {
            surfaceWidth = w;
            surfaceHeight = h;
            // Acts only once the prepared video and the surface have the same size, e.g. after
            // setFixedSize took effect.
            if (mediaPlayer != null && prepared && videoWidth == w &&videoHeight == h)
            {
                if (seekWhenPrepared != 0)
                {
                    mediaPlayer.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                // Starts only if the activity holding this view (second player or first) is not
                // marked paused.
                if(!(context instanceof cyrilia_VideoPlayer2Activity ? cyrilia_VideoPlayer2Activity.isPaused : cyrilia_VideoPlayerActivity.isPaused))
                    mediaPlayer.start();
                if (mediaController != null)
                    mediaController.show();
            }
        }

        public void surfaceCreated(SurfaceHolder holder)
        {
            // The holder must be stored first because openVideo requires it.
            surfaceHolder = holder;
            openVideo();
        }

        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // Settings are saved while they are still current, before the player is released; with
            // no holder openVideo does nothing until a new surface exists.
            saveEffectSettings();
            surfaceHolder = null;
            if (mediaController != null)
                mediaController.hide();
            if (mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    };



    /**
     * Takes whatever size the parent offers, or 0 for an unspecified spec; video sizing is done
     * through setVideoScale's layout params.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * Effects are enabled again here because pause releases them; before preparation the start is
     * only remembered.
     */
    @Override
    public void start() {
        if (mediaPlayer != null && prepared)
        {
            mediaPlayer.start();
            if(effect_on)
                setSoundEffectEnabled(true);
            startWhenPrepared = false;
        }
        else
            startWhenPrepared = true;
    }

    @Override
    public void pause() {
        // Pausing releases the effects; a remembered start is cancelled even if nothing was
        // playing.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            setSoundEffectEnabled(false);
        }
        startWhenPrepared = false;
    }

    /**
     * Returns -1 until the player is prepared.
     */
    @Override
    public int getDuration() {
        if (mediaPlayer != null && prepared && duration > 0)
            return duration;
        duration = (mediaPlayer != null && prepared) ? mediaPlayer.getDuration() : -1;
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared)
            return mediaPlayer.getCurrentPosition();
        return 0;
    }


    @Override public int getBufferPercentage() {
        if (mediaPlayer != null)
            return bufferPercentage;
        return 0;
    }

    /**
     * MediaController uses these three answers to decide whether its pause and seek buttons are
     * enabled.
     */
    @Override  public boolean canPause() {
        return false;
    }

    @Override   public boolean canSeekBackward() {
        return false;
    }

    @Override public boolean canSeekForward() {
        return false;
    }

    @Override public boolean isPlaying() {
        if (mediaPlayer != null && prepared)
            return mediaPlayer.isPlaying();
        return false;
    }

    /**
     * Before preparation the position is remembered and applied when the player and surface are
     * ready.
     */
    @Override
    public void seekTo(int i) {
        if (mediaPlayer != null && prepared)
            mediaPlayer.seekTo(i);
        else
            seekWhenPrepared = i;
    }

    /**
     * Reads the live player, so it needs one to exist.
     */
    @Override public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public Uri getVideoURI() {
        return videoUri;    }
    public int getVideoWidth()    {
        return videoWidth;
    }

    public int getVideoHeight()
    {
        return videoHeight;
    }

    public void setMySizeChangeLinstener(OnSizeChangeListener l){
        sizeChangeListener=l;
    }

    /**
     * Sets isLandscape of the player that holds this view.
     */
    public void setLandscape(boolean landscape) {
        // Writes a static field of the holding activity, so every view in that activity class
        // shares it.
        if (context instanceof cyrilia_VideoPlayer2Activity)
            cyrilia_VideoPlayer2Activity.isLandscape = landscape;
        else
            cyrilia_VideoPlayerActivity.isLandscape = landscape;
    }

    /**
     * Centers the view with equal margins. In portrait the status bar height is added to the
     * screen height, in landscape the navigation bar width to the screen width. E.g. winWidth
     * 1080, winHeight 1920 + 60 = 1980, size 1080x608 gives side margins 0 and top and bottom
     * margins (1980 - 608) / 2 = 686.
     */
    public void setVideoScale(int width, int height)
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        lp.height = height;
        lp.width = width;

        int winWidth = DeviceCheck.getScreenWidth(context);
        int winHeight = DeviceCheck.getScreenHeight(context);

        if(context instanceof cyrilia_VideoPlayer2Activity ? cyrilia_VideoPlayer2Activity.isLandscape : cyrilia_VideoPlayerActivity.isLandscape) {
            winWidth += DeviceCheck.getNavigationBarWidth(context);
        }else{
            winHeight += DeviceCheck.getStatusBarHeight(context);
        }

        int topMar = (winHeight-height) / 2;
        int rightMar =(winWidth-width)/2;
        lp.setMargins(rightMar, topMar, rightMar, topMar);
        this.setLayoutParams(lp);
    }

    /**
     * Toggles the controller but returns false, so the touch is not consumed here.
     */
    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (!prepared || mediaPlayer == null || mediaController == null)
            return false;
        toggleControls();
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev){
        if (!prepared || mediaPlayer == null || mediaController == null)
            return false;
        toggleControls();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // System, call and volume keys, and any key before the player and controller are ready,
        // get default handling.
        if (!prepared || keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_MENU ||
                keyCode == KeyEvent.KEYCODE_CALL ||
                keyCode == KeyEvent.KEYCODE_ENDCALL ||mediaPlayer == null ||
                mediaController == null){
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
            // When not playing, play/pause only hides the controller; playback is not resumed
            // here.
            if (mediaPlayer.isPlaying()){
                pause();
                mediaController.show();
            }else{
                mediaController.hide();
            }
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()){
            pause();
            mediaController.show();
        }else{
            toggleControls();
        }
        // Stop and other keys still fall through to default handling after being acted on.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a non-null mediaController; every caller in this class checks that first.
     */
    public final void toggleControls(){
        if (mediaController.isShowing()){
            mediaController.hide();
        }else{
            mediaController.show();
        }
    }


}
