/*
 * Checks whether any broadcast receiver on the device resolves a given intent.
 */
package app.badge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverUtils {
   public static boolean hasBroadcastReceiver(Context context, Intent intent) {
      PackageManager packageManager = context.getPackageManager();
      // Flag 0 adds no extra match filters; a null list and an empty list both count as no
      // receiver.
      List<ResolveInfo> adminReceivers = packageManager.queryBroadcastReceivers(intent, 0);

      return (adminReceivers != null
              && adminReceivers.size() > 0);
   }
}
