/*
 * Adds apple, Banana and cherry with different sizes, durations and last arguments, and saves
 * Banana as the last played video with a 5000 ms seek. It opens the videos page and drives
 * sorting, search, refresh, the list and grid toggle, playing and trimming, reading the row order
 * through shown(). Each check depends on the state left by the previous step, including the
 * date-descending sort that survives the refresh.
 */
package app.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.startMain;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.widget.SearchView;

import app.equalizer.VideoItem;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.MediaStoreRows;
import com.cyrilia.player.Steps;
import com.cyrilia.player.cyrilia_TrimActivity;
import com.cyrilia.player.cyrilia_VideoPlayerActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoActionListenerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule fresh = Steps.freshProcess();
    Application app = RuntimeEnvironment.getApplication();
    Appben_MainActivity activity;
    Menu menu;

    @Test
    public void videosSortSearchSwitchPlayAndTrim() throws Exception {
        // installGranted is followed by three addVideo calls; the third argument is the byte size
        // and the fourth is the duration.
        MediaStoreRows store = MediaStoreRows.installGranted();
        File dir = new File(tmp.getRoot(), "0/Movies");
        store.addVideo(new File(dir, "apple.mp4"), "apple", 300, 10000, 2000000);
        File banana = store.addVideo(new File(dir, "Banana.mp4"), "Banana", 100, 30000, 3000000);
        store.addVideo(new File(dir, "cherry.mp4"), "cherry", 200, 20000, 1000000);
        app.getSharedPreferences("video_player", Context.MODE_PRIVATE).edit()
                .putString("historyPath", banana.getPath()).putLong("historySeek", 5000).commit();
        activity = startMain().get();
        activity.viewPager.setCurrentItem(1);
        idle(100);
        menu = activity.toolbar.getMenu();

        // The default order is by name, ascending and case-insensitive.
        assertEquals("apple Banana cherry", shown());
        assertEquals("Name  (ascending)", menu.findItem(R.id.menu_sort_name).getTitle().toString());
        tap(R.id.menu_sort_name);
        // Tapping the current key again flips it to descending.
        assertEquals("cherry Banana apple", shown());
        assertEquals("Name  (descending)", menu.findItem(R.id.menu_sort_name).getTitle().toString());
        tap(R.id.menu_sort_size);
        // Ascending by size: Banana is 100, cherry 200 and apple 300.
        assertEquals("Banana cherry apple", shown());
        tap(R.id.menu_sort_size);
        assertEquals("apple cherry Banana", shown());
        assertEquals("Size  (descending)", menu.findItem(R.id.menu_sort_size).getTitle().toString());
        tap(R.id.menu_sort_duration);
        // A new key starts ascending: apple is 10000, cherry 20000 and Banana 30000.
        assertEquals("apple cherry Banana", shown());
        tap(R.id.menu_sort_date);
        // Date order compares the files' last-modified times, and the expected order follows the
        // fifth arguments from lowest to highest.
        assertEquals("cherry apple Banana", shown());
        tap(R.id.menu_sort_date);
        assertEquals("Banana apple cherry", shown());
        assertEquals("Date  (descending)", menu.findItem(R.id.menu_sort_date).getTitle().toString());

        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("AN", true);
        // Only "Banana.mp4" contains "an" once case is ignored.
        assertEquals("Banana", shown());
        activity.viewPager.setCurrentItem(0);
        // The refresh is reached from the drawer on page 0; back on page 1, all 3 rows show
        // because refreshVideos clears the query.
        activity.navigationView.getMenu().performIdentifierAction(R.id.refresh, 0);
        activity.viewPager.setCurrentItem(1);
        idle(100);
        assertEquals(3, VideoActionListener.listContainer.getCount());

        // change2 switches to the grid and change switches back, each moving listContainer to the
        // visible view.
        tap(R.id.change2);
        assertEquals(activity.videoFragment.gridView, VideoActionListener.listContainer);
        assertEquals(View.GONE, activity.videoFragment.listView.getVisibility());
        tap(R.id.change);
        AbsListView list = VideoActionListener.listContainer;
        assertEquals(activity.videoFragment.listView, list);
        idle(100);

        // The date-descending sort survives the refresh, so row 0 is Banana, the saved history
        // path, and it gets the saved seek.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(cyrilia_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(banana.getPath(), play.getStringExtra("videoPath"));
        assertEquals(5000L, play.getLongExtra("historySeek", -1));
        assertEquals(0, Appben_MainActivity.pendingSelection);
        // Row 2 is cherry, which gets no saved seek and then becomes the history path.
        list.performItemClick(list.getChildAt(2), 2, 0);
        play = shadowOf(activity).getNextStartedActivity();
        assertEquals(0L, play.getLongExtra("historySeek", -1));
        assertEquals(2, Appben_MainActivity.pendingSelection);
        assertEquals(play.getStringExtra("videoPath"), activity.getHistoryPath());

        // Row 1 is apple; its more button opens the popup, whose trim action passes apple's path
        // and hides the popup.
        list.getChildAt(1).findViewById(R.id.more).performClick();
        assertEquals(View.VISIBLE, VideoActionListener.popupView.getVisibility());
        VideoActionListener.popupView.findViewById(R.id.popup_trim).performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(cyrilia_TrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(new File(dir, "apple.mp4").getPath(), trim.getStringExtra("media_item_path"));
        assertEquals(View.GONE, VideoActionListener.popupView.getVisibility());
    }

    void tap(int id) {
        menu.performIdentifierAction(id, 0);
        idle(100);
    }

    /** The titles of the rows the list holds, in order. */
    String shown() {
        // Titles are joined with single spaces and no leading space, so the result matches strings
        // like "apple Banana cherry".
        StringBuilder names = new StringBuilder();
        for (VideoItem item : Appben_MainActivity.videoList) {
            names.append(names.length() == 0 ? "" : " ").append(item.getTitle());
        }
        return names.toString();
    }
}
