/*
 * Drives player 1 through one session over three 100 s items placed in
 * Appben_MainActivity.videoList, each registered with the shadow media player. The steps cover
 * play and pause, a tap on the seek bar, a horizontal drag to seek, drags on the right and left
 * edges for volume and brightness, the lock, and the scale modes. They also cover previous and
 * next with wrap-around and pendingSelection, the position kept through stop and back, moving on
 * at the end of the last item, and the error dialog from both a player error and an unreadable
 * file. start opens a row as a tap on the videos tab would, and drag and tap send raw touches to
 * the activity. The freshProcess rule clears the static list after the test.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.media;
import static com.cyrilia.player.Steps.startPlayer;
import static com.cyrilia.player.Steps.surfaceCreated;
import static com.cyrilia.player.Steps.surfaceDestroyed;
import static com.cyrilia.player.Steps.touch;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.equalizer.VideoItem;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule public TestRule fresh = Steps.freshProcess();
    Application app = RuntimeEnvironment.getApplication();
    cyrilia_VideoPlayerActivity player;

    @Test
    public void playsStepsSeeksDragsLocksScalesAndKeepsThePosition() {
        // Player 1 takes its neighbours from this static list, so it has to be filled before any
        // player opens.
        Appben_MainActivity.videoList = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            String path = "/sdcard/Movies/" + name + ".mp4";
            Appben_MainActivity.videoList.add(new VideoItem(0, name, null, null, name + ".mp4", "video/mp4", path, "640x360", 1000, 100000));
            // Each source lasts 100000 ms, which the player shows as "01:40".
            media(path, new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        // Row 0 is a, opened to resume at 5000 ms.
        ActivityController<cyrilia_VideoPlayerActivity> controller = start(0, 5000);
        assertEquals("a.mp4", player.fileNameView.getText().toString());
        assertEquals("01:40", player.durationView.getText().toString());
        assertTrue(player.videoView.isPlaying());
        assertEquals(5000, player.videoView.getCurrentPosition());

        player.playPauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.playPauseButton.performClick();
        assertTrue(player.videoView.isPlaying());

        // A tap at a quarter of the seek bar, released there.
        SeekBar bar = player.progressBar;
        // A quarter of the way along the track inside the padding. With 100000 ms the tap lands
        // near 25000, within 500.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        touch(bar, x, 5);
        idle(0);
        int released = bar.getProgress();
        assertEquals(25000, released, 500);
        // Releasing the bar seeks the video to the bar's progress.
        assertEquals(released, player.videoView.getCurrentPosition());

        int width = player.getWindowManager().getDefaultDisplay().getWidth();
        int height = player.getWindowManager().getDefaultDisplay().getHeight();
        // Dragging across half the screen width adds 50 s, shown as "[+00:50]", and playback goes
        // on.
        drag(20, 200, 20 + width / 2, 200);
        idle(0);
        assertEquals("[+00:50]", player.addTimeView.getText().toString());
        assertEquals(released + 50000, player.videoView.getCurrentPosition());
        assertTrue(player.videoView.isPlaying());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at 5. A drag up a fifth of the height on the right edge adds 0.4
        // × maxVolume, cut to an int: with a maxVolume of 15 that is 5 + 6 = 11.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        drag(width - 10, height - 10, width - 10, height - 10 - height / 5);
        assertEquals(5 + (int) (0.4f * player.maxVolume), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The same drag on the left edge sets the window brightness to about 0.41.
        drag(10, height - 10, 10, height - 10 - height / 5);
        assertEquals(0.41f, player.getWindow().getAttributes().screenBrightness, 0.01f);

        player.lockButton.performClick();
        idle(1500);
        // 1500 ms after locking, the controls and the lock button are both hidden.
        assertEquals(View.GONE, player.videoControlLayout.getVisibility());
        assertEquals(View.GONE, player.lockButton.getVisibility());
        // While locked, even a full-height drag leaves the volume unchanged.
        drag(width - 10, height - 10, width - 10, 10);
        assertEquals(5 + (int) (0.4f * player.maxVolume), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A tap in the middle brings back only the lock button, which is then pressed again to
        // unlock.
        tap(width / 2, height / 2);
        assertEquals(View.VISIBLE, player.lockButton.getVisibility());
        player.lockButton.performClick();
        drag(width - 10, height - 10, width - 10, 10);
        // Unlocked, a drag over nearly the whole height stops at maxVolume.
        assertEquals(player.maxVolume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        int[] toasts = {R.string.stretch_to_screen, R.string.original_screen, R.string.crop_screen, R.string.fit_to_screen};
        for (int i = 0; i < 4; i++) {
            player.scaleButton.performClick();
            // Each tap moves scaleMode on by one and wraps after 3. The fourth tap, i = 3, gives
            // (3 + 1) % 4 = 0 with the fit_to_screen toast.
            assertEquals((i + 1) % 4, player.scaleMode);
            assertEquals(player.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }

        player.previousButton.performClick();
        idle(0);
        // Previous from a, the first row, wraps to c. Next from c wraps to a, and the next one
        // goes on to b.
        assertEquals("c.mp4", player.fileNameView.getText().toString());
        player.nextButton.performClick();
        idle(0);
        assertEquals("a.mp4", player.fileNameView.getText().toString());
        player.nextButton.performClick();
        idle(0);
        // Stepping also updates the main screen's pendingSelection, here to row 1 for b.
        assertEquals(1, Appben_MainActivity.pendingSelection);
        assertEquals("b.mp4", player.fileNameView.getText().toString());
        assertEquals("/sdcard/Movies/b.mp4", player.videoView.getVideoURI().toString());
        assertTrue(player.videoView.isPlaying());

        // Away and back: the surface goes with the window and comes again.
        idle(7000);
        // The position after 7000 ms of b is the one the stop has to save.
        int at = player.videoView.getCurrentPosition();
        controller.pause().stop();
        SharedPreferences prefs = app.getSharedPreferences("video_player", Context.MODE_PRIVATE);
        assertEquals(at, prefs.getLong("historySeek", 0));
        surfaceDestroyed(player.videoView);
        controller.restart().resume();
        surfaceCreated(player.videoView);
        assertEquals(at, player.videoView.getCurrentPosition());
        // After the restart and the new surface, b resumes at the saved position and is still
        // playing.
        assertTrue(player.videoView.isPlaying());

        idle(2000);
        player.backButton.performClick();
        // Back saves the position 2000 ms further on, together with b's path.
        assertEquals(at + 2000, prefs.getLong("historySeek", 0));
        assertEquals("/sdcard/Movies/b.mp4", prefs.getString("historyPath", ""));
        assertTrue(player.isFinishing());
        controller.destroy();

        // At the end of c the list wraps to a, under a's name.
        start(2, 95000);
        idle(5000);
        assertEquals("a.mp4", player.fileNameView.getText().toString());
        assertEquals("/sdcard/Movies/a.mp4", player.videoView.getVideoURI().toString());
        // An error raised by the media player shows the error dialog, and OK finishes the player.
        shadowOf(player.videoView.mediaPlayer).invokeErrorListener(1, 0);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(player.isFinishing());

        // A file that cannot be read shows the same error.
        String unreadable = "/sdcard/Movies/gone.mp4";
        // Registering an exception for the data source makes loading it throw, so the player opens
        // straight into the error dialog with the errortitle title.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(unreadable)), new IOException("unreadable"));
        // Opened without start, so pendingSelection and the list are left as they were.
        player = startPlayer(unreadable, "gone.mp4", 0).get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(player.getString(R.string.errortitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Opens player 1 on the row of the main screen's list, as a row tap in the videos tab does. */
    ActivityController<cyrilia_VideoPlayerActivity> start(int row, long historySeek) {
        VideoItem item = Appben_MainActivity.videoList.get(row);
        // Set before the player opens, as a row tap on the videos tab does, so the player knows
        // its place in the list.
        Appben_MainActivity.pendingSelection = row;
        ActivityController<cyrilia_VideoPlayerActivity> controller = startPlayer(item.getPath(), item.getDisplayName(), historySeek);
        player = controller.get();
        return controller;
    }

    void drag(int x0, int y0, int x1, int y1) {
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The first move, 90 px along the drag, sets the gesture's kind; the second one acts.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
                x0 + Integer.signum(x1 - x0) * 90, y0 + Integer.signum(y1 - y0) * 90, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        // The finger is lifted at the end point. Only the two moves change anything.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted within 400 ms, such as showing the lock button, before the
        // next check.
        idle(400);
    }
}
