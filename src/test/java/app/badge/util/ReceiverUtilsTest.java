/*
 * Checks ReceiverUtils.hasBroadcastReceiver against Robolectric's package manager: it is false
 * while no receiver handles the intent's action, and true once a receiver with a filter for that
 * action is registered.
 */
package app.badge.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverUtilsTest {
    @Test
    public void findsOnlyARegisteredReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("example.BADGE_COUNT_UPDATE");
        assertFalse(ReceiverUtils.hasBroadcastReceiver(context, intent));

        ComponentName receiver = new ComponentName("example.launcher", "example.launcher.BadgeReceiver");
        // The receiver component is added before its intent filter, so that the filter has a
        // registered receiver to attach to.
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(intent.getAction()));
        assertTrue(ReceiverUtils.hasBroadcastReceiver(context, intent));
    }
}
