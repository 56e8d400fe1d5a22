/*
 * Contract for setting a launcher icon's badge count and naming the launcher packages it supports.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgeCounter {
   void setBadgeCount(Context context, ComponentName launchComponent, int count) throws BadgeException;
   List<String> getPackageNames();
}
