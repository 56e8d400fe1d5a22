package com.cyrilia.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The steps several tests take: a user's taps and reads, the app's ways into the main screen and
 * player 1, and the host's part for a player (a prepared media source, the surface of its window).
 */
public final class Steps {
    /** The main screen's statics outlive a test as they outlive an activity: each test starts a fresh process. */
    public static TestRule freshProcess() {
        return new ExternalResource() {
            @Override
            protected void after() {
                Appben_MainActivity.videoList = null;
                Appben_MainActivity.webUrlPending = false;
            }
        };
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while background work goes on, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The main screen as the app list opens it. */
    public static ActivityController<Appben_MainActivity> startMain() {
        ActivityController<Appben_MainActivity> controller = Robolectric.buildActivity(Appben_MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Appben_MainActivity.class)).setup();
        idle(100);
        return controller;
    }

    /** Opens player 1 as a row tap in the videos tab does, and gives it its surface. */
    static ActivityController<cyrilia_VideoPlayerActivity> startPlayer(String path, String fileName, long historySeek) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cyrilia_VideoPlayerActivity.class)
                .putExtra("historySeek", historySeek).putExtra("videoPath", path).putExtra("fileName", fileName);
        ActivityController<cyrilia_VideoPlayerActivity> controller = Robolectric.buildActivity(cyrilia_VideoPlayerActivity.class, intent).setup();
        surfaceCreated(controller.get().videoView);
        return controller;
    }

    /** The host's part: a media source the media player prepares at the path. */
    static void media(String path, ShadowMediaPlayer.MediaInfo info) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)), info);
    }

    /** The host's part: the window gives the view its surface. */
    static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(0);
    }

    /** The host's part: the surface goes with the window. */
    static void surfaceDestroyed(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    /** A finger down and up at one place of the view. */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the item of the selection mode's action bar, as a user does. */
    public static void clickAction(Activity activity, int id) {
        find(activity.getWindow().getDecorView(), id).performClick();
        idle(100);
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
