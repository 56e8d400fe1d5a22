/*
 * Keeps a static reference to the application object, which is set when the framework constructs
 * it. onCreate starts OneSignal push notifications, shows them even while the app is in the
 * foreground, and unsubscribes the device when the user turns notifications off.
 */
package com.cyrilia.player.app;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    public static MyApplication instance;
    public MyApplication()
    {
        instance=this;
    }
    /**
     * getInstance returns null until the framework has constructed the application.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        // Configure the notification builder and start it
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}
