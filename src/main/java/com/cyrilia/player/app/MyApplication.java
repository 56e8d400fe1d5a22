package com.cyrilia.player.app;

import android.app.Application;

import c.i.r1;

public class MyApplication extends Application {
    public static MyApplication instance;
    public MyApplication()
    {
        // instance is set in the constructor, so getInstance returns null until the platform
        // creates the application.
        instance=this;
    }
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();
        // Configure the notification builder and start it
        r1.p builder = r1.o1(this);
        builder.a(r1.b0.Notification);
        builder.c(true);
        builder.b();
    }
}
