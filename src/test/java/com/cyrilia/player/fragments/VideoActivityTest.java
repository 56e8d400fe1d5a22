/*
 * One Robolectric test drives VideoActivity over a fake media store holding three videos, two in a
 * Movies folder and one in its parent. It checks, in order, the folder listing, playing, the info
 * dialog and deleting. Playing first needs the write-settings permission, which writeSettings sets
 * through AppOpsManager, and a start passes a resume position only for the video whose path is
 * saved in the video_player preferences. AsyncTask work runs at once on the calling thread, but
 * its results reach the list only after idle(100).
 */
package com.cyrilia.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.clickAction;
import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.text;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilia.player.MediaStoreRows;
import com.cyrilia.player.cyrilia_VideoPlayer2Activity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Gives each run its own root for the video files, which JUnit deletes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void folderVideosPlayInfoAndDelete() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Starts with the permission refused, so the first play click must lead to the settings
        // screen.
        writeSettings(AppOpsManager.MODE_ERRORED);
        MediaStoreRows store = MediaStoreRows.install();
        File dir = new File(tmp.getRoot(), "0/Movies");
        // The durations 125000 and 3725000, read as milliseconds, are 2 min 5 s and 1 h 2 min 5 s,
        // shown below as 02:05 and 01:02:05; sizes 1024 and 2048 bytes give 1.0 KB alone and 3.0
        // KB together.
        File a = store.addVideo(new File(dir, "a.mp4"), "a", 1024, 125000, 1000000);
        File b = store.addVideo(new File(dir, "b.mp4"), "b", 2048, 3725000, 1000000);
        // c.mp4 sits outside Movies, so the list must hold only two rows; its path is the saved
        // history entry.
        File other = store.addVideo(new File(tmp.getRoot(), "0/c.mp4"), "c", 100, 1000, 1000000);
        SharedPreferences prefs = app.getSharedPreferences("video_player", Context.MODE_PRIVATE);
        prefs.edit().putString("historyPath", other.getPath()).putLong("historySeek", 5000).commit();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)
                .putExtra("path", dir.getPath()).putExtra("name", "Movies")).setup().get();
        idle(100);
        ListView list = activity.listView;

        assertEquals("Movies", activity.getTitle().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("a.mp4", text(list.getChildAt(0), R.id.name));
        assertEquals("02:05", text(list.getChildAt(0), R.id.duration));
        assertEquals("640x360", text(list.getChildAt(0), R.id.resolution));
        assertEquals("01:02:05", text(list.getChildAt(1), R.id.duration));

        // While refused, the settings screen opens for this package with a toast, and no player
        // starts.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(cyrilia_VideoPlayer2Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(b.getPath(), play.getStringExtra("videoPath"));
        assertEquals("b.mp4", play.getStringExtra("fileName"));
        // Read through Number so the check holds whether the extra was put as an int or a long; it
        // is 0 because the saved path was c.mp4, and playing b.mp4 then saves its own path.
        assertEquals(0L, ((Number) play.getExtras().get("historySeek")).longValue());
        assertEquals(b.getPath(), prefs.getString("historyPath", ""));
        // The saved position belongs to the last played video only.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // History held b.mp4, so this a.mp4 start got 0 and saved a.mp4; the repeat below matches
        // and gets the 5000 stored at the start, which no play has replaced.
        assertEquals(0L, ((Number) shadowOf(activity).getNextStartedActivity().getExtras().get("historySeek")).longValue());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(5000L, shadowOf(activity).getNextStartedActivity().getLongExtra("historySeek", -1));

        // One checked row gives the single-video dialog; two checked rows give the count and the
        // summed size.
        list.setItemChecked(0, true);
        clickAction(activity, R.id.info);
        View details = ShadowDialog.getLatestDialog().findViewById(R.id.video_path);
        assertEquals(a.getPath(), ((TextView) details).getText().toString());
        assertEquals("1.0 KB", text(details.getRootView(), R.id.video_size));

        list.setItemChecked(1, true);
        clickAction(activity, R.id.info);
        View several = ShadowDialog.getLatestDialog().findViewById(R.id.total_selected);
        assertEquals("2", ((TextView) several).getText().toString());
        assertEquals("3.0 KB", text(several.getRootView(), R.id.video_size));

        // Unchecking b.mp4 leaves a.mp4 as the only row that the delete, confirmed with OK,
        // removes.
        list.setItemChecked(1, false);
        clickAction(activity, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The delete has run; the list's data waits for the UI thread.
        assertFalse(a.exists());
        assertEquals(2, list.getAdapter().getCount());
        idle(100);
        assertEquals(1, list.getChildCount());
        assertEquals("b.mp4", text(list.getChildAt(0), R.id.name));
        assertFalse(a.exists());
        assertTrue(b.exists());
        // Three store rows less the deleted one leave b.mp4 and c.mp4.
        assertEquals(2, store.rows.size());
        // Row 0 is now b.mp4, so the check follows the refreshed data rather than the old
        // position.
        list.setItemChecked(0, true);
        clickAction(activity, R.id.info);
        assertEquals(b.getPath(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.video_path));
    }

    /** The host's part: the user's answer on the write-settings screen. */
    void writeSettings(int mode) {
        // Keyed to this process's uid and package, so the mode applies to the app under test.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }
}
