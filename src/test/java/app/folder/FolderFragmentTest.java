package app.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.MediaStoreRows;
import com.cyrilia.player.fragments.VideoActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    /** The main screen's statics outlive a test as they outlive an activity: each test starts a fresh process. */
    @After
    public void freshProcess() {
        Appben_MainActivity.videoList = null;
        Appben_MainActivity.webUrlPending = false;
    }

    @Test
    public void foldersListOpenDetailAndDelete() throws Exception {
        // The background thread the scan and the delete run on, run when the test says.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreRows store = MediaStoreRows.install();
        File root = new File(tmp.getRoot(), "0");
        File a = store.addVideo(new File(root, "a.mp4"), "a", 1024, 1000, 1000);
        store.addVideo(new File(root, "b.mp4"), "b", 1024, 1000, 1000);
        File c = store.addVideo(new File(root, "Movies/c.mp4"), "c", 2048, 1000, 1000);
        Appben_MainActivity activity = Robolectric.buildActivity(Appben_MainActivity.class,
                new Intent(app, Appben_MainActivity.class)).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = activity.folderFragment.listView;

        assertEquals(2, list.getChildCount());
        assertEquals("Internal Storage", text(list.getChildAt(0), R.id.name));
        assertEquals("Videos : 2", text(list.getChildAt(0), R.id.videoCount));
        assertEquals("Movies", text(list.getChildAt(1), R.id.name));

        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(c.getParent(), open.getStringExtra("path"));
        assertEquals("Movies", open.getStringExtra("name"));

        list.setItemChecked(0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        clickAction(activity, R.id.menu_details);
        View one = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(root.getPath(), text(one, R.id.folder_path));
        assertEquals("2", text(one, R.id.total_videos));
        assertEquals("2.0 KB", text(one, R.id.size));

        list.setItemChecked(1, true);
        clickAction(activity, R.id.menu_details);
        View several = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("4.0 KB", text(several, R.id.video_size));

        list.setItemChecked(0, false);
        clickAction(activity, R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getChildCount());
        assertEquals("Internal Storage", text(list.getChildAt(0), R.id.name));
        assertFalse(c.exists());
        assertTrue(a.exists());
        assertEquals(2, store.rows.size());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the action bar item of the selection mode, as a user does. */
    static void clickAction(Appben_MainActivity activity, int id) {
        View item = find(activity.getWindow().getDecorView(), id);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View find(View view, int id) {
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData().getItemId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
