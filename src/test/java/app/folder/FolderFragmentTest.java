/*
 * Puts four videos under a temporary root named "0", with two directly in the root and one each in
 * "Movies" and "Trip 2020". It starts the main screen, then runs the folder scan by hand on a
 * paused background executor. The test checks the three folder rows, the detail screen opened by a
 * row click, and the details dialog for one and for two checked folders. It then deletes folders
 * in two rounds, checking files, media-store rows and rows on screen.
 */
package app.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.clickAction;
import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.startMain;
import static com.cyrilia.player.Steps.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.MediaStoreRows;
import com.cyrilia.player.Steps;
import com.cyrilia.player.fragments.VideoActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule fresh = Steps.freshProcess();

    @Test
    public void foldersListOpenDetailAndDelete() throws Exception {
        // The background thread the scan and the delete run on, run when the test says.
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work goes to this executor and runs only when the test calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        MediaStoreRows store = MediaStoreRows.installGranted();
        // The root directory is named "0", which the folder list shows as Internal Storage.
        File root = new File(tmp.getRoot(), "0");
        // The third argument is the byte size: a and b together make 2048 bytes, which shows below
        // as "2.0 KB".
        File a = store.addVideo(new File(root, "a.mp4"), "a", 1024, 1000, 1000);
        store.addVideo(new File(root, "b.mp4"), "b", 1024, 1000, 1000);
        File c = store.addVideo(new File(root, "Movies/c.mp4"), "c", 2048, 1000, 1000);
        File d = store.addVideo(new File(root, "Trip 2020/d.mp4"), "d", 512, 1000, 1000);
        Appben_MainActivity activity = startMain().get();
        // The scan runs first, then the main looper is idled so the result reaches the list.
        background.runAll();
        idle(100);
        ListView list = activity.folderFragment.listView;

        assertEquals(3, list.getChildCount());
        assertEquals("Internal Storage", text(list.getChildAt(0), R.id.name));
        assertEquals("Videos : 2", text(list.getChildAt(0), R.id.videoCount));
        assertEquals("Movies", text(list.getChildAt(1), R.id.name));
        assertEquals("Trip 2020", text(list.getChildAt(2), R.id.name));

        // Row 1 is Movies, so the detail screen must receive c's parent directory and the name
        // "Movies".
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(c.getParent(), open.getStringExtra("path"));
        assertEquals("Movies", open.getStringExtra("name"));

        list.setItemChecked(0, true);
        idle(100);
        clickAction(activity, R.id.menu_details);
        View one = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(root.getPath(), text(one, R.id.folder_path));
        assertEquals("2", text(one, R.id.total_videos));
        assertEquals("2.0 KB", text(one, R.id.size));

        // Root and Movies together are 1024 + 1024 + 2048 = 4096 bytes, shown as "4.0 KB", across
        // 2 selected folders.
        list.setItemChecked(1, true);
        clickAction(activity, R.id.menu_details);
        View several = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("4.0 KB", text(several, R.id.video_size));

        // The top folder alone, then the two left, selected top-down.
        list.setItemChecked(1, false);
        // Deleting the root removes only a and b, because c is in a subdirectory; 2 of the 4 rows
        // remain.
        delete(activity, background);
        assertEquals(2, list.getChildCount());
        assertEquals("Movies", text(list.getChildAt(0), R.id.name));
        assertFalse(a.exists());
        assertTrue(c.exists());
        assertEquals(2, store.rows.size());

        // Checks the two folders that remain, Movies and Trip 2020, so that both go and no rows
        // are left.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        delete(activity, background);
        assertEquals(0, list.getChildCount());
        assertFalse(c.exists() || d.exists());
        assertTrue(store.rows.isEmpty());
    }

    static void delete(Appben_MainActivity activity, PausedExecutorService background) {
        clickAction(activity, R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Records the row count before the background work runs, to compare against once it has
        // run.
        int shown = activity.folderFragment.adapter.getCount();
        background.runAll();
        // The list's data changes on the UI thread only, after the background delete.
        assertEquals(shown, activity.folderFragment.adapter.getCount());
        idle(100);
    }
}
