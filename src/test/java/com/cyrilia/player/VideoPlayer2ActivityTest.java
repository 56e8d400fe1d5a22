/*
 * Follows one session of cyrilia_VideoPlayer2Activity over three 10 s videos, a, b and c, opened
 * from the folder screen VideoActivity. The session covers resuming from saved history, play and
 * pause, rotation, the preset highlight, and next and previous with wrap-around. It also covers
 * moving on at the end of a video, keeping the position through stop and back, and the error
 * dialog that finishes the player. The videos are MediaStoreRows entries under a temporary folder,
 * each registered with the shadow media player, and a has an error scheduled at 8000 ms. History
 * lives in the "video_player" preferences, and play turns a row tap on the folder screen into a
 * started player with a surface.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.media;
import static com.cyrilia.player.Steps.surfaceCreated;
import static com.cyrilia.player.Steps.surfaceDestroyed;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.cyrilia.player.fragments.VideoActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayer2ActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    VideoActivity folder;
    cyrilia_VideoPlayer2Activity player;

    @Test
    public void playsTheFolderListAndKeepsThePosition() throws Exception {
        // Async tasks run at once on the calling thread, so the folder screen's list is filled
        // before its rows are tapped.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreRows store = MediaStoreRows.install();
        File dir = new File(tmp.getRoot(), "0/Movies");
        for (String name : new String[]{"a", "b", "c"}) {
            File file = store.addVideo(new File(dir, name + ".mp4"), name, 1000, 10000, 1000000);
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
            if (name.equals("a")) {
                // Only a plays with an error: what 1, extra 0, at 8000 ms of playback.
                info.scheduleErrorAtOffset(8000, 1, 0);
            }
            media(file.getPath(), info);
        }
        SharedPreferences prefs = app.getSharedPreferences("video_player", Context.MODE_PRIVATE);
        // History pointing at b at 5000 ms makes b resume there when it is opened.
        prefs.edit().putString("historyPath", new File(dir, "b.mp4").getPath()).putLong("historySeek", 5000).commit();
        folder = Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)
                .putExtra("path", dir.getPath()).putExtra("name", "Movies")).setup().get();
        idle(100);

        // Row 1 is b. Its 10000 ms length shows as "00:10".
        ActivityController<cyrilia_VideoPlayer2Activity> controller = play(1);
        assertEquals("b.mp4", player.fileNameText.getText().toString());
        assertEquals("00:10", player.durationText.getText().toString());
        assertTrue(player.videoView.isPlaying());
        assertEquals(5000, player.videoView.getCurrentPosition());
        player.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.playButton.performClick();
        assertTrue(player.videoView.isPlaying());

        // Rotate turns the screen against the video's shape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // isLandscape is static, so its value outlives this player and is checked alongside the
        // requested orientation.
        assertTrue(cyrilia_VideoPlayer2Activity.isLandscape);
        player.rotateButton.performClick();
        idle(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(cyrilia_VideoPlayer2Activity.isLandscape);

        // The effect panel's preset list marks the preset chosen in this player.
        player.effectButton.performClick();
        player.presetText.performClick();
        player.presetListView.performItemClick(null, 9, 0);
        // The list is opened a second time so that its adapter builds rows after the choice of row
        // 9.
        player.presetText.performClick();
        // A fresh row, built with no view to reuse, shows whether the adapter marks Rock with the
        // highlight color rgb(0, 153, 255).
        View rock = player.presetListView.getAdapter().getView(9, null, player.presetListView);
        assertEquals(Color.rgb(0, 153, 255), ((ColorDrawable) rock.findViewById(R.id.preset_name).getBackground()).getColor());

        player.nextButton.performClick();
        idle(0);
        assertEquals("c.mp4", player.fileNameText.getText().toString());
        // From c, the next step wraps to the first row, a, and previous from a wraps back to c.
        player.nextButton.performClick();
        idle(0);
        assertEquals("a.mp4", player.fileNameText.getText().toString());
        player.previousButton.performClick();
        idle(0);
        assertEquals("c.mp4", player.fileNameText.getText().toString());
        assertEquals(new File(dir, "c.mp4").getPath(), player.videoView.getVideoURI().toString());

        // At the end of c the list wraps to a, under a's name.
        idle(10000);
        assertEquals("a.mp4", player.fileNameText.getText().toString());
        assertEquals(new File(dir, "a.mp4").getPath(), player.videoView.getVideoURI().toString());
        assertTrue(player.videoView.isPlaying());

        // Away and back: the surface goes with the window and comes again.
        idle(1000);
        int at = player.videoView.getCurrentPosition();
        controller.pause().stop();
        // Stopping alone writes the current position as historySeek.
        assertEquals(at, prefs.getLong("historySeek", 0));
        surfaceDestroyed(player.videoView);
        controller.restart().resume();
        surfaceCreated(player.videoView);
        // Once the surface comes back after restart, playback resumes at the saved position.
        assertEquals(at, player.videoView.getCurrentPosition());

        idle(1000);
        player.backButton.performClick();
        assertTrue(player.isFinishing());
        assertEquals(new File(dir, "a.mp4").getPath(), prefs.getString("historyPath", ""));
        assertEquals("a.mp4", prefs.getString("fileName", ""));
        // Back saves the path, the file name and the position 1000 ms further on.
        assertEquals(at + 1000, prefs.getLong("historySeek", 0));
        controller.destroy();

        // a again from the folder screen: it goes on from the saved position until its error.
        play(0);
        // History now names a, so opening row 0 resumes at at + 1000 instead of 0.
        assertEquals(at + 1000, player.videoView.getCurrentPosition());
        // Waits exactly up to a's 8000 ms error: if at is 1000, a starts at 2000 and 6000 ms more
        // reach 8000.
        idle(8000 - at - 1000);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Pressing OK on the error dialog finishes the player.
        assertTrue(player.isFinishing());
    }

    /** Taps the row of the folder screen and opens the player it starts, giving it its surface. */
    ActivityController<cyrilia_VideoPlayer2Activity> play(int row) {
        ListView list = folder.listView;
        // The tap goes through the list with the row's own view. The folder screen only asks for
        // the activity, so it is not running yet.
        list.performItemClick(list.getChildAt(row), row, 0);
        ActivityController<cyrilia_VideoPlayer2Activity> controller = Robolectric.buildActivity(
                cyrilia_VideoPlayer2Activity.class, shadowOf(folder).getNextStartedActivity()).setup();
        player = controller.get();
        // The player gets no surface until the test hands it one, as a window would.
        surfaceCreated(player.videoView);
        return controller;
    }
}
