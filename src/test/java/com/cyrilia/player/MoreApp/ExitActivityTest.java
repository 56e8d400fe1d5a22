/*
 * Runs the exit flow. Twice, with the local server running, Back on the more-apps screen leads to
 * ExitActivity, and its No leads back to the app list. After the server has stopped, a new exit
 * screen must list the two apps the earlier loads kept. Its rate button opens the store listing,
 * and both Yes and Back lead to ThanksActivity, whose finish button ends that screen.
 */
package com.cyrilia.player.MoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;
import com.sun.net.httpserver.HttpServer;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * Gives the started class name or, for a link intent with no component, its data URI; if
     * nothing was started it throws NullPointerException.
     */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void exitThenThanks() throws Exception {
        // backApps is static and would otherwise carry entries over from earlier tests.
        MoreAppActivity.backApps.clear();
        HttpServer server = MoreAppsServer.start();
        ExitActivity exit;
        try {
            // Out to the exit screen, No back to the app list, and out again.
            for (int i = 0; i < 2; i++) {
                MoreAppActivity apps = MoreAppActivityTest.open(server, "55");
                apps.onBackPressed();
                assertEquals(ExitActivity.class.getName(), next(apps));
                exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
                exit.noButton.performClick();
                assertEquals(MoreAppActivity.class.getName(), next(exit));
            }
        } finally {
            server.stop(0);
        }
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Zero specs are UNSPECIFIED; the layout at 1080 by 1920 makes the list create its child
        // views so the first name can be read.
        exit.appGrid.measure(0, 0);
        exit.appGrid.layout(0, 0, 1080, 1920);
        assertEquals(2, exit.appGrid.getAdapter().getItemCount());
        assertEquals("Quill Reader", ((TextView) exit.appGrid.getChildAt(0).findViewById(R.id.txtname)).getText().toString());

        // The listing that the splash's Update opens.
        exit.rateButton.performClick();
        assertEquals("market://details?id=" + exit.getPackageName(), next(exit));
        exit.yesButton.performClick();
        assertEquals(ThanksActivity.class.getName(), next(exit));
        // Back on the exit screen leads to ThanksActivity just as Yes does.
        exit.onBackPressed();
        assertEquals(ThanksActivity.class.getName(), next(exit));

        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        thanks.findViewById(R.id.finishbtn).performClick();
        assertTrue(thanks.isFinishing());
    }
}
