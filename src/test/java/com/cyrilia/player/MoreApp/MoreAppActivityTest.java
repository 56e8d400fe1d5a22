/*
 * Tests MoreAppActivity against a local MoreAppsServer that is started before each test and
 * stopped after it. open points the screen's apiUrl at that server with a chosen app_id and waits
 * until the loading dialog is gone. App id 55 yields four listed apps, two backApps and three ad
 * ids. 56 yields a status that brings up an info dialog. 99 yields an error. The activity's static
 * fields outlive each instance, so they are reset around every test.
 */
package com.cyrilia.player.MoreApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import app.moreapps.AppItem;

import com.android.volley.Cache;
import com.cyrilia.player.Appben_MainActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moreapps.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = MoreAppsServer.start();
        MoreAppActivity.backApps.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        MoreAppActivity.appStatus = "0"; // static: kept from one test to the next
        MoreAppActivity.backApps.clear();
    }

    /** Opens the screen against the stand-in server, asking for appId, and waits for its answer. */
    static MoreAppActivity open(HttpServer server, String appId) throws InterruptedException {
        ActivityController<MoreAppActivity> controller = Robolectric.buildActivity(MoreAppActivity.class);
        // The default URL is expected to carry app_id=55, and replacing that text selects another
        // answer. pointAt moves the host to the local server before setup sends the request.
        controller.get().apiUrl = MoreAppsServer.pointAt(server, controller.get().apiUrl.replace("app_id=55", "app_id=" + appId));
        MoreAppActivity activity = controller.setup().get();
        // At most 1000 rounds of 10 ms sleep, about 10 s, letting the request thread answer while
        // the main looper runs the delivery.
        for (int i = 0; i < 1000 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(activity.loadingDialog.isShowing());
        return activity;
    }

    static List<String> titles(List<AppItem> items) {
        List<String> titles = new ArrayList<>();
        for (AppItem item : items) titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void showsTheServersAppsAndOpensThem() throws Exception {
        MoreAppActivity activity = open(server, "55");
        // Zero specs are UNSPECIFIED; the layout gives the list a size so it creates the child
        // rows read below.
        activity.appList.measure(0, 0);
        activity.appList.layout(0, 0, 1080, 1920);
        assertEquals("Lumen Notes", ((TextView) activity.appList.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        assertEquals(Arrays.asList("Lumen Notes", "Pebble Timer", "Orbit Sketch", "Maple Radio"), titles(activity.apps));
        assertEquals(Arrays.asList("Quill Reader", "Tide Clock"), titles(MoreAppActivity.backApps));
        assertEquals("test-google-i", MoreAppActivity.googleAdI);
        assertEquals("test-facebook-n", MoreAppActivity.facebookAdN);
        assertEquals("test-appnext-ii", MoreAppActivity.appnextII);

        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The second row opens its store link as a view intent with that URI as data.
        activity.appList.getChildAt(1).findViewById(R.id.mainlll).performClick();
        assertEquals("https://apps.example/store/pebble-timer", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.adSectionLayout.performClick();
        // The looper is idled before checking, so a start that the click posts, rather than runs
        // at once, is still seen.
        ShadowLooper.idleMainLooper();
        assertEquals(Appben_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefreshedAnswerReplacesTheCachedApps() throws Exception {
        MoreAppActivity first = open(server, "55");
        // The kept answer is due for a refresh: the next screen gets it, then the server's.
        Cache cache = first.requestQueue.getCache();
        // Volley keys any request other than GET as method, dash, URL; 1 is Request.Method.POST.
        String key = "1-" + first.apiUrl;
        Cache.Entry entry = cache.get(key);
        // A soft TTL of 0 makes Volley deliver the cached answer and then fetch again, so each app
        // is added twice: four apps give eight adds.
        entry.softTtl = 0;
        cache.put(key, entry);
        ActivityController<MoreAppActivity> controller = Robolectric.buildActivity(MoreAppActivity.class);
        controller.get().apiUrl = MoreAppsServer.pointAt(server, controller.get().apiUrl);
        List<String> added = new ArrayList<>();
        // The counting list replaces apps before setup so the activity fills this one instead.
        controller.get().apps = new ArrayList<AppItem>() {
            @Override
            public boolean add(AppItem item) {
                added.add(item.getTitle());
                return super.add(item);
            }
        };
        MoreAppActivity second = controller.setup().get();
        for (int i = 0; i < 1000 && added.size() < 2 * first.apps.size(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2 * first.apps.size(), added.size());
        // Eight adds but only the four titles of one answer remain, so the refreshed answer must
        // clear the cached one's items before adding.
        assertEquals(titles(first.apps), titles(second.apps));
    }

    @Test
    public void statusOneShowsTheInfoDialog() throws Exception {
        MoreAppActivity activity = open(server, "56");
        activity.adSectionLayout.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.instoll1).performClick();
        assertEquals("https://apps.example/store/fern-gallery", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anErrorLeavesAnEmptyGrid() throws Exception {
        MoreAppActivity activity = open(server, "99");
        // With an error answer the grid never gets an adapter.
        assertNull(activity.appList.getAdapter());
        // No other dialog followed the loading dialog, and backApps stays empty.
        assertSame(activity.loadingDialog, ShadowDialog.getLatestDialog());
        assertTrue(MoreAppActivity.backApps.isEmpty());
    }
}
