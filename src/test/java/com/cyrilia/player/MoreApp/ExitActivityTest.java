package com.cyrilia.player.MoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.moreapps.AppItem;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void exitThenThanks() {
        MoreAppActivity.backApps.clear();
        AppItem item = new AppItem();
        item.setTitle("Quill Reader");
        item.setIconUrl("");
        item.setUrl("https://apps.example/store/quill-reader");
        MoreAppActivity.backApps.add(item);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.appGrid.measure(0, 0);
        exit.appGrid.layout(0, 0, 1080, 1920);
        assertEquals("Quill Reader", ((TextView) exit.appGrid.getChildAt(0).findViewById(R.id.txtname)).getText().toString());

        exit.rateButton.performClick();
        assertTrue(next(exit).startsWith("market://details?id="));
        exit.noButton.performClick();
        assertEquals(MoreAppActivity.class.getName(), next(exit));
        exit.yesButton.performClick();
        assertEquals(ThanksActivity.class.getName(), next(exit));
        exit.onBackPressed();
        assertEquals(ThanksActivity.class.getName(), next(exit));

        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        thanks.findViewById(R.id.finishbtn).performClick();
        assertTrue(thanks.isFinishing());
    }
}
