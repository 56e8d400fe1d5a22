/*
 * Robolectric tests of what cyrilia_SplashActivity does once its version check answers. Each test
 * calls VersionCheckTask.onPostExecute itself with a chosen version string, then reads through
 * next() where the splash went. Offline opens MoreAppActivity at once, and null or "1.2" opens it
 * after exactly splashDelay. A back press made first stops both of those paths, and "2.0" shows a
 * dialog whose buttons open a store link or the app list.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyrilia.player.MoreApp.MoreAppActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class cyrilia_SplashActivityTest {
    Context context = RuntimeEnvironment.getApplication();
    cyrilia_SplashActivity splash;

    @Before
    public void launch() {
        // The store page is a public host out of reach here: the version read never runs, the
        // tests drive its result step instead.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // Asserting the launcher intent's target checks that the manifest makes the splash the
        // entry activity; setup() then runs create, start and resume.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(cyrilia_SplashActivity.class.getName(), launch.getComponent().getClassName());
        splash = Robolectric.buildActivity(cyrilia_SplashActivity.class, launch).setup().get();
    }

    /**
     * Pops the next started intent and gives its class name when it names a component, else its
     * data URI, as for a store link; null when nothing was started.
     */
    String next() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void offlineOpensTheAppListAtOnce() {
        // With no active network the app list must open before any looper time passes.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash.new VersionCheckTask().onPostExecute(null);
        assertEquals(MoreAppActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noVersionOrTheSameOpensTheAppListAfterTheDelay() {
        for (String version : new String[] {null, "1.2"}) {
            launch();
            splash.new VersionCheckTask().onPostExecute(version);
            // Idling one millisecond short of splashDelay, then one more, pins the start to
            // exactly that delay: for a delay of d, nothing at d-1 ms and the app list at d.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay - 1));
            assertNull(next());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(MoreAppActivity.class.getName(), next());
        }
    }

    @Test
    public void backDuringTheCheckLeavesForGood() {
        // Back comes before any result, so afterwards neither the delay path (null) nor the dialog
        // path ("2.0") may start anything, even after the full delay.
        splash.onBackPressed();
        for (String version : new String[] {null, "2.0"}) {
            splash.new VersionCheckTask().onPostExecute(version);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay));
        assertNull(next());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherVersionAsksToUpdate() {
        // startActivity now throws when no activity resolves an intent, so a link opens only for a
        // scheme that appTakes registered.
        shadowOf(splash.getApplication()).checkActivities(true);
        appTakes("https");
        splash.new VersionCheckTask().onPostExecute("2.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.bt_yes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), next());
        // With only https taken, Yes opened the web page; once market is taken too, the same
        // button opens the market link instead.
        appTakes("market");
        dialog.findViewById(R.id.bt_yes).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), next());

        dialog.findViewById(R.id.bt_cancel).performClick();
        assertEquals(MoreAppActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    /**
     * The default category is required for an implicit startActivity to match, and the activity
     * must be added before its filter can be.
     */
    void appTakes(String scheme) {
        ComponentName viewer = new ComponentName("example." + scheme, "example." + scheme + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        PackageManager pm = context.getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(viewer);
        shadowOf(pm).addIntentFilterForActivity(viewer, filter);
    }
}
