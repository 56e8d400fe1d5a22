/*
 * Walks the app screen by screen. start builds each activity from the current intent, and
 * waitForUser advances the main looper until that activity starts another one or settles. The
 * texts of the laid-out decor view and of any showing dialogs are printed before the next intent
 * is followed. A null intent ends the walk, and savePicture draws the last decor view to a PNG.
 * The MoreApps HTTP server runs for the whole walk and is stopped in finally, and each
 * MoreAppActivity is pointed at it before its lifecycle starts.
 */
package com.cyrilia.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrilia.player.MoreApp.MoreAppActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README: mvn -B -q test -Dtest=AppStart): starts the web API stand-in, then runs
 * the app in Robolectric from the manifest's launcher activity the way a user goes, printing each
 * screen, until the app waits for the user; saves a picture of that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        HttpServer server = MoreAppsServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + context.getClass().getName());
            // If the manifest had no launcher activity this would be null: the loop would not run,
            // screen would stay null, and savePicture would only print that no picture was made.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            View screen = null;
            for (int n = 1; intent != null; n++) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                // apiUrl is swapped on the bare instance because setup() below runs onCreate and
                // the rest of the lifecycle, and that must see the local server's address.
                if (controller.get() instanceof MoreAppActivity) {
                    MoreAppActivity moreApps = (MoreAppActivity) controller.get();
                    moreApps.apiUrl = MoreAppsServer.pointAt(server, moreApps.apiUrl);
                }
                Activity activity = controller.setup().get();
                intent = waitForUser(activity);
                screen = activity.getWindow().getDecorView();
                List<String> texts = new ArrayList<>();
                collectTexts(layOut(screen), texts);
                // ShadowDialog keeps dialogs that were shown and since dismissed, so only those
                // still showing are read.
                for (Dialog dialog : ShadowDialog.getShownDialogs())
                    if (dialog.isShowing()) collectTexts(layOut(dialog.getWindow().getDecorView()), texts);
                System.out.println("Screen " + n + ": " + activity.getClass().getName() + "\n  shows: " + texts);
            }
            savePicture(screen);
        } finally {
            server.stop(0);
        }
    }

    /** Runs the main looper and its delays while background work (version read, web API, logos) goes on. */
    static Intent waitForUser(Activity activity) throws InterruptedException {
        // Gives up after 3000 rounds, each of 100 ms looper time plus 20 ms real sleep: that is
        // 300 s of looper time, or about a minute of wall time.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A permission request arrives as a started activity with this action; it is printed
            // and passed over rather than followed, and the loop keeps waiting.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))
                System.out.println("Asks for " + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            else if (next != null) return next;
            // The more-apps screen counts as settled once its loading dialog is gone and every
            // logo has its image; returning null makes it the last screen.
            if (activity instanceof MoreAppActivity && !((MoreAppActivity) activity).loadingDialog.isShowing()
                    && logosShown(activity.getWindow().getDecorView())) return null;
            // Once the splash has its update dialog, the app is waiting for an answer, so the walk
            // stops there.
            if (activity instanceof cyrilia_SplashActivity && ((cyrilia_SplashActivity) activity).updateDialog != null) return null;
            // idleFor only moves the main looper's clock, so the real sleep gives background
            // threads time to finish.
            Thread.sleep(20);
        }
        throw new AssertionError("no screen after " + activity.getClass().getName());
    }

    /** Whether each app logo view has its image, which Glide loads in the background. */
    static boolean logosShown(View view) {
        // One logo view without a drawable fails the whole check. A tree with no logo views
        // passes. Any view with this id is assumed to be an ImageView.
        if (view.getId() == R.id.imglogo) return ((ImageView) view).getDrawable() != null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (!logosShown(((ViewGroup) view).getChildAt(i))) return false;
        return true;
    }

    static View layOut(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // EXACTLY specs force the full display size; at xhdpi's density of 2, the configured 360
        // dp width is 720 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view drops its whole subtree, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    static void savePicture(View screen) {
        try {
            // The file goes three folders above the folder holding /moreapps/apps.json. This only
            // works when that resource is a plain file on disk; any other URI makes the File
            // constructor throw, which the catch below reports.
            File file = new File(new File(AppStart.class.getResource("/moreapps/apps.json").toURI()).getParentFile().getParentFile().getParentFile(), "last-screen.png");
            // The size comes from the layOut call in start; a zero width or height makes
            // createBitmap throw, which is also only printed.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the last screen: " + file);
        } catch (Throwable e) {
            System.out.println("No picture of the last screen: " + e);
        }
    }
}
