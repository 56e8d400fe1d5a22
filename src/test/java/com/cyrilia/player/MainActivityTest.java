/*
 * Exercises Appben_MainActivity with a freshly built process per test and a MediaStoreRows
 * provider that has storage granted and holds two videos. The first test checks that the
 * video_player preferences are read at start, checks the last-played button, and checks that Back
 * closes the popup, then the drawer, then leaves. It also checks that changed sort and view
 * settings are stored on destroy. The second walks the drawer's stream, share, policy, rate and
 * refresh entries.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.startMain;
import static com.cyrilia.player.Steps.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import app.folder.VideoActionListener;

import com.cyrilia.Policy;
import com.cyrilia.player.MoreApp.ExitActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public TestRule fresh = Steps.freshProcess();
    Application app = RuntimeEnvironment.getApplication();
    MediaStoreRows store;
    File clip;

    @Before
    public void setUp() throws Exception {
        store = MediaStoreRows.installGranted();
        // clip is the larger file (300 against 100) and the older one (1000000 against 2000000
        // ms); both sit in folder 0 of the temporary root.
        clip = store.addVideo(new File(tmp.getRoot(), "0/clip.mp4"), "clip", 300, 60000, 1000000);
        store.addVideo(new File(tmp.getRoot(), "0/beach.mp4"), "beach", 100, 30000, 2000000);
    }

    @Test
    public void mainScreenRestoresSettingsReplaysLastAndBacksOutInOrder() {
        SharedPreferences prefs = app.getSharedPreferences("video_player", Context.MODE_PRIVATE);
        // sort_by 0 with is_sort_asc false is read as size descending, as the menu title check
        // shows; is_list_model false selects the grid.
        prefs.edit().putInt("sort_by", 0).putBoolean("is_sort_asc", false).putBoolean("is_list_model", false)
                .putString("historyPath", clip.getPath()).putString("fileName", "clip.mp4")
                .putLong("historySeek", 10000).commit();
        ActivityController<Appben_MainActivity> controller = startMain();
        Appben_MainActivity activity = controller.get();
        Menu menu = activity.toolbar.getMenu();

        // Size, descending, in a grid.
        assertEquals("clip", Appben_MainActivity.videoList.get(0).getTitle());
        assertEquals("Size  (descending)", menu.findItem(R.id.menu_sort_size).getTitle().toString());
        assertEquals(View.VISIBLE, activity.videoFragment.gridView.getVisibility());

        activity.findViewById(R.id.lastplays).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(cyrilia_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("videoPath"));
        // The stored position of 10000 ms comes back as 7000, so the replay starts 3 s before
        // where playback stopped.
        assertEquals(7000L, play.getLongExtra("historySeek", -1));

        activity.viewPager.setCurrentItem(1);
        // On the second tab, the more button of the first row opens the popup held in
        // VideoActionListener's static popupView.
        VideoActionListener.listContainer.getChildAt(0).findViewById(R.id.more).performClick();
        activity.drawerLayout.openDrawer(Gravity.START, false);
        // With both the popup and the drawer open, the first Back closes only the popup.
        activity.onBackPressed();
        assertEquals(View.GONE, VideoActionListener.popupView.getVisibility());
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        // The host's part: a drawn frame once the closing slide has run its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer to where its finished scroller ended, and idle then runs
        // the callbacks that settle its state.
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // The second Back only closed the drawer and started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        // Only the third Back leaves, starting ExitActivity and finishing the screen.
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The menu still works on the finishing screen: change switches to the list view, and name
        // sorting selects sort_by 2, ascending.
        menu.performIdentifierAction(R.id.change, 0);
        menu.performIdentifierAction(R.id.menu_sort_name, 0);
        // The settings are read only after destroy, where the test expects them to have been
        // written.
        controller.pause().stop().destroy();
        assertTrue(prefs.getBoolean("is_list_model", false));
        assertEquals(2, prefs.getInt("sort_by", -1));
        assertTrue(prefs.getBoolean("is_sort_asc", false));
    }

    @Test
    public void drawerOpensStreamShareRateAndPolicyAndRefreshes() throws Exception {
        Appben_MainActivity activity = startMain().get();
        Menu nav = activity.navigationView.getMenu();

        nav.performIdentifierAction(R.id.nav_network, 0);
        // Confirming with an empty field gives a toast and starts no player.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_setting_url_btn_sure).performClick();
        assertEquals(activity.getString(R.string.please_input_url), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        nav.performIdentifierAction(R.id.nav_network, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_setting_url_edt)).setText("http://example.com/live.mp4");
        dialog.findViewById(R.id.dialog_setting_url_btn_sure).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(cyrilia_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://example.com/live.mp4", play.getStringExtra("videoWebPath"));
        // The stream fails and its player closes with the error dialog's OK; a video then plays.
        ActivityController<cyrilia_VideoPlayerActivity> stream = Robolectric.buildActivity(cyrilia_VideoPlayerActivity.class, play).setup();
        shadowOf(stream.get().videoView.mediaPlayer).invokeErrorListener(1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(0);
        stream.pause().stop().destroy();
        // Registers 60 s of media with no preparation delay for the clip's path, so the next
        // player can start playing at once.
        Steps.media(clip.getPath(), new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertTrue(Steps.startPlayer(clip.getPath(), "clip.mp4", 0).get().videoView.isPlaying());

        nav.performIdentifierAction(R.id.shares, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With write access, the app inserts an image into the store and shares it. Its bytes
        // reach the store's buffer through the stream registered in insert.
        assertEquals(store.insertedImage, share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(store.image.size() > 0);
        // With storage denied the store takes no image, and the text goes alone.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        nav.performIdentifierAction(R.id.shares, 0);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the image, the shared text is expected to begin with the app's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));

        nav.performIdentifierAction(R.id.privacy_policy, 0);
        assertEquals(Policy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The listing that the splash's Update opens.
        nav.performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the folders are loaded, refresh from the videos tab, then the folders tab: a video
        // added since the start shows.
        ListView folders = activity.folderFragment.listView;
        // Waits until the folder list has an adapter, so the refresh below is not racing the first
        // load.
        waitFor(() -> folders.getAdapter() != null);
        // The new file sits in a Clips subfolder, which adds a second folder next to 0.
        store.addVideo(new File(tmp.getRoot(), "0/Clips/new.mp4"), "new", 100, 1000, 3000000);
        activity.viewPager.setCurrentItem(1);
        nav.performIdentifierAction(R.id.refresh, 0);
        activity.viewPager.setCurrentItem(0);
        // Two rows are expected, 0 and Clips, with Clips second.
        waitFor(() -> folders.getChildCount() == 2);
        assertEquals("Clips", Steps.text(folders.getChildAt(1), R.id.name));
    }
}
