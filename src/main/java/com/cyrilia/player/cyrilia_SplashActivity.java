/*
 * Splash screen that compares a local version string with the one published on the app's store
 * listing page and then routes on. onCreate sets currentVersion and starts VersionCheckTask, which
 * scrapes the listing off the main thread. onPostExecute then decides the route: with no network
 * it opens MoreAppActivity at once; with no version read, or an equal one, it opens it after
 * splashDelay; with a different version it shows an update dialog that cannot be cancelled. Every
 * route into MoreAppActivity finishes this activity.
 */
package com.cyrilia.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyrilia.player.MoreApp.MoreAppActivity;
import com.cyrilia.player.app.MyApplication;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.Iterator;

import org.jsoup.nodes.Element;

public class cyrilia_SplashActivity extends Activity {
    /**
     * Counts a network that is still connecting as available; any exception thrown while querying
     * is logged and treated as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnectedOrConnecting());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Local version string, compared by exact string equality with the scraped one, so "1.2" and
     * "1.20" count as different.
     */
    public String currentVersion;
    /**
     * Milliseconds to wait before leaving the splash when no version was read, or the same one.
     */
    public int splashDelay = 4000;
    public Dialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        MyApplication.getInstance();
        // This is set before the task starts, so it is ready when onPostExecute reads it.
        this.currentVersion = "1.2";

        VersionCheckTask versionCheckTask = new VersionCheckTask();
        versionCheckTask.execute();
    }

    // Reads the published version from the store listing page
    public class VersionCheckTask extends AsyncTask<Void, String, String> {
        @Override
        public String doInBackground(Void... voids) {
            String version = null;
            try {
                // Builds the listing URL from this app's package name with the page language fixed
                // to English, so the label searched for below appears in English.
                StringBuilder urlBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                urlBuilder.append(getPackageName());
                urlBuilder.append("&hl=en");
                Connection connect = Jsoup.connect(urlBuilder.toString());
                // Waits up to 30 seconds; a timeout surfaces as an IOException, which is caught
                // below and leaves version null.
                connect.timeout(30000);
                connect.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connect.referrer("http://www.google.com");
                Element document = connect.get();
                if (document != null) {
                    // Every element whose own text contains the label is visited, and each of its
                    // siblings overwrites version, so the last sibling of the last match wins. For
                    // example, a label whose siblings hold "" and "1.3" yields "1.3", and a label
                    // with no siblings leaves version unchanged.
                    Iterator<Element> elementIterator = document.getElementsContainingOwnText("Current Version").iterator();
                    while (elementIterator.hasNext()) {
                        Element element = elementIterator.next();
                        if (element.siblingElements() != null) {
                            Iterator<Element> innerIterator = element.siblingElements().iterator();
                            while (innerIterator.hasNext()) {
                                version = innerIterator.next().ownText();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is null when the page could not be fetched or held no matching label;
            // onPostExecute treats null like an empty string.
            return version;
        }

        @Override
        public void onPostExecute(String version) {
            super.onPostExecute(version);
            Handler handler;
            Runnable runnable;
            long delay;
            // Left with back while the check ran: nothing more opens or shows.
            if (cyrilia_SplashActivity.this.isFinishing()) {
                return;
            }
            // Connectivity is checked after the fetch, so a connection lost during the check still
            // goes straight to MoreAppActivity with no delay.
            if (!cyrilia_SplashActivity.isNetworkAvailable(cyrilia_SplashActivity.this)) {
                Intent intent = new Intent(cyrilia_SplashActivity.this, MoreAppActivity.class);
                cyrilia_SplashActivity.this.startActivity(intent);
                cyrilia_SplashActivity.this.finish();
                return;
            }
            // With no version read, the splash moves on after splashDelay, the same as when the
            // versions match.
            if (version == null || version.isEmpty()) {
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(cyrilia_SplashActivity.this, MoreAppActivity.class);
                        cyrilia_SplashActivity.this.startActivity(intent);
                        cyrilia_SplashActivity.this.finish();
                    }
                };
                delay = cyrilia_SplashActivity.this.splashDelay;
            } else if (!version.equals(cyrilia_SplashActivity.this.currentVersion)) {
                // The versions differ, e.g. "1.3" against "1.2": an update dialog opens that back
                // cannot dismiss, so the user has to press one of its two buttons.
                cyrilia_SplashActivity.this.updateDialog = new Dialog(cyrilia_SplashActivity.this);
                cyrilia_SplashActivity.this.updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cyrilia_SplashActivity.this.updateDialog.setContentView(R.layout.dialog_update);
                cyrilia_SplashActivity.this.updateDialog.setCancelable(false);
                cyrilia_SplashActivity.this.updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Cancel continues to MoreAppActivity, finishes this activity, then dismisses the
                // dialog.
                cyrilia_SplashActivity.this.updateDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(cyrilia_SplashActivity.this, MoreAppActivity.class);
                        cyrilia_SplashActivity.this.startActivity(intent);
                        cyrilia_SplashActivity.this.finish();
                        cyrilia_SplashActivity.this.updateDialog.dismiss();
                    }
                });
                // Yes opens the store app's page for this package and falls back to the web
                // listing when no activity handles the market scheme; the dialog is neither
                // dismissed nor is this activity finished here.
                cyrilia_SplashActivity.this.updateDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            cyrilia_SplashActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cyrilia_SplashActivity.this.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            cyrilia_SplashActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + cyrilia_SplashActivity.this.getPackageName())));
                        }
                    }
                });
                cyrilia_SplashActivity.this.updateDialog.show();
                // Returns so the shared postDelayed below is skipped, since handler and runnable
                // are unset on this path.
                return;
            } else {
                // With matching versions the splash takes the same delayed route to
                // MoreAppActivity as in the missing-version case.
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(cyrilia_SplashActivity.this, MoreAppActivity.class);
                        cyrilia_SplashActivity.this.startActivity(intent);
                        cyrilia_SplashActivity.this.finish();
                    }
                };
                delay = cyrilia_SplashActivity.this.splashDelay;
            }
            // Handler() binds to the main looper because onPostExecute runs on the main thread;
            // the runnable fires splashDelay milliseconds later.
            handler.postDelayed(runnable, delay);
        }
    }
}
