/*
 * Shows a grid of promoted apps fetched from a remote API and stores the ad settings that arrive
 * with them. onCreate asks for storage permissions, appends a debug flag to the query string and
 * calls initViews, which shows a blocking loading dialog and starts fetchApps. The Volley response
 * fills static fields (status, link, ad unit ids, and backApps for ExitActivity) and the instance
 * list apps, then loads ads and builds the grid; custom cache times let a recent answer be reused.
 * Tapping the ad section shows either an install dialog or an interstitial followed by
 * Appben_MainActivity, depending on appStatus. Back leads to ExitActivity.
 */
package com.cyrilia.player.MoreApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moreapps.AdsManager;
import app.moreapps.AppItem;
import app.moreapps.MoreAppAdapter;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.cyrilia.player.Appben_MainActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppActivity extends Activity {
    public RecyclerView appList;
    /**
     * Static so ExitActivity can read it after this activity finishes. Each successful fetch
     * replaces its content.
     */
    public static List<AppItem> backApps = new ArrayList<AppItem>();
    /**
     * Created and shown in initViews, then dismissed by both network listeners and again in
     * onDestroy.
     */
    public Dialog loadingDialog;
    /**
     * appStatus starts at "0", so before any response a tap on the ad section takes the
     * interstitial path. A server value of "1" switches it to the install dialog, which opens
     * appLink.
     */
    public static String appStatus = "0", appLink;
    // Ad unit ids loaded from the server
    public static String googleAppId = "", googleAdI = "", googleAdII = "", googleAdIII = "", googleAdIIII = "", googleAdIIIII = "", googleAdB = "",googleAdV,googleAdN = "", facebookAdI = "", facebookAdII = "", facebookAdIII = "", facebookAdIIII = "", facebookAdIIIII = "", facebookAdB = "", facebookAdN = "";
    /**
     * googleAdV, appnextI and appnextII have no initializer and stay null until a response sets
     * them, while the other ad ids start empty.
     */
    public static String appnextI,appnextII;

    public RelativeLayout adSectionLayout;

    /**
     * Filled only by fetchApps and handed to MoreAppAdapter; unlike backApps it belongs to this
     * instance.
     */
    public List<AppItem> apps = new ArrayList<>();
    /**
     * Ends with & so that onCreate can append the debug parameter directly.
     */
    public String apiUrl = "https://moreapps-api.example/mnvjkB/api/get_common.php?app_id=55&";



    /** Stopped when this screen is destroyed. */
    public com.android.volley.RequestQueue requestQueue;

    /**
     * Builds a fresh queue on each call and keeps it so onDestroy can stop it. The request uses
     * apiUrl as it stands when this runs, so the debug parameter must already be appended.
     */
    public final void fetchApps() {
        requestQueue = Volley.newRequestQueue(this);

        // A POST with a null JSON body; the success and error listeners and parseNetworkResponse
        // are supplied here.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, apiUrl, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Every key is read with getString, which throws JSONException when the key is
                    // absent. The first missing key skips everything after it, including both
                    // lists and loadBannerAds, while fields already assigned keep their new
                    // values.
                    JSONObject object=response.getJSONObject("AD");
                    appStatus = object.getString("app_status");
                    appLink = object.getString("app_link");
                    googleAppId = object.getString("google_appid");
                    googleAdI = object.getString("google_i");
                    googleAdII = object.getString("google_ii");
                    googleAdIII = object.getString("google_iii");
                    googleAdIIII = object.getString("google_iiii");
                    googleAdIIIII = object.getString("google_iiiii");
                    googleAdB = object.getString("google_b");
                    googleAdV = object.getString("google_v");
                    googleAdN = object.getString("google_n");
                    facebookAdI = object.getString("facebook_i");
                    facebookAdII = object.getString("facebook_ii");
                    facebookAdIII = object.getString("facebook_iii");
                    facebookAdIIII = object.getString("facebook_iiii");
                    facebookAdIIIII = object.getString("facebook_iiiii");
                    facebookAdB = object.getString("facebook_b");
                    facebookAdN = object.getString("facebook_n");
                    appnextI = object.getString("appnext_i");
                    appnextII = object.getString("appnext_ii");

                    JSONArray appsArray = response.getJSONArray("APPS");
                    // A cached answer and its refresh can both arrive: each replaces the list.
                    apps.clear();

                    for (int i = 0; i < appsArray.length(); i++) {
                        JSONObject appObject = appsArray.getJSONObject(i);
                        // app_id arrives as a string and is parsed to the int stored as the item's
                        // position.
                        int id = Integer.parseInt(appObject.getString("app_id"));
                        String title = appObject.getString("app_name");
                        String iconUrl = appObject.getString("app_logo_url");
                        String url = appObject.getString("app_link");

                        AppItem appItem = new AppItem();
                        appItem.setPosition(id);
                        appItem.setTitle(title);
                        appItem.setIconUrl(iconUrl);
                        appItem.setUrl(url);

                        apps.add(appItem);
                    }

                    // APPS_BACK is parsed the same way but into the static list, so ExitActivity
                    // can read it after this screen finishes.
                    JSONArray appBackArray = response.getJSONArray("APPS_BACK");
                    backApps.clear();

                    for (int i = 0; i < appBackArray.length(); i++) {
                        JSONObject appObject = appBackArray.getJSONObject(i);
                        int id = Integer.parseInt(appObject.getString("app_id"));
                        String title = appObject.getString("app_name");
                        String iconUrl = appObject.getString("app_logo_url");
                        String url = appObject.getString("app_link");

                        AppItem appItem = new AppItem();
                        appItem.setPosition(id);
                        appItem.setTitle(title);
                        appItem.setIconUrl(iconUrl);
                        appItem.setUrl(url);

                        backApps.add(appItem);
                    }



                    // Ads load only when the whole response parsed, and only after the ad ids
                    // above are stored.
                    loadBannerAds();
                    loadingDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("fetchfail", e.getMessage());
                }

                // Runs on success and after a JSONException alike. Each delivery builds a new
                // three-column layout and adapter over apps, so a cached answer followed by its
                // refresh builds the grid twice.
                appList.setLayoutManager(new GridLayoutManager(MoreAppActivity.this, 3));
                MoreAppAdapter adapter = new MoreAppAdapter(MoreAppActivity.this, apps);
                appList.setAdapter(adapter);
                // Reached on both paths, so the dialog closes even when parsing failed.
                loadingDialog.dismiss();


            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and the ParseErrors from parseNetworkResponse end here.
                        // The dialog closes and the grid is never given an adapter.
                        loadingDialog.dismiss();
                        Log.e("Volley Fail : ", "" + error.getMessage());
                    }
                }) {
            @Override
            public com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    // Volley gives null when the headers rule out caching, so a blank entry is
                    // made and the response is still stored.
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }


                    // 1 × 60 × 3000 = 180,000 ms. Before softTtl the cached copy is returned with
                    // no network call. Between softTtl and ttl the listener gets the cached copy
                    // first and then the refreshed one.
                    final long cacheHitButRefreshed = 1 * 60 * 3000; // in 3 minutes cache will be hit, but also refreshed on background
                    // 60 × 60 × 24 × 1000 = 86,400,000 ms. Past ttl the entry is no longer used
                    // and the request waits for the network.
                    final long cacheExpired = 60 * 60 * 24 * 1000; // in 1 day this cache entry expires completely
                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    // Date and Last-Modified are kept when present, so a refresh can be sent as a
                    // conditional request.
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;

                    // Decoded with the charset named in Content-Type, or Volley's default when
                    // there is none. A body that is not a JSON object becomes a ParseError for the
                    // error listener.
                    final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    return com.android.volley.Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    return com.android.volley.Response.error(new ParseError(e));
                } catch (JSONException e) {
                    return com.android.volley.Response.error(new ParseError(e));
                }
            }

            @Override
            public String getBodyContentType() {
                // Only sets the Content-Type header; the body is null, so nothing is sent in it.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);
    }


    @SuppressLint("ResourceType")
    public final void initViews() {

        // These lookups need the layout set in onCreate before this method runs.
        appList = findViewById(R.id.rvApplist);
        adSectionLayout = findViewById(R.id.ad_sec_start);

        loadingDialog = new Dialog(this);

        loadingDialog.setContentView(R.layout.dialog_loading);
        // Not cancelable, so only the network listeners, or leaving this screen, close it.
        loadingDialog.setCancelable(false);

        // A transparent window background means only the dialog_loading layout's own drawing
        // shows.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Shown before fetchApps, so it covers the screen until a listener or onDestroy dismisses
        // it.
        loadingDialog.show();

        fetchApps();


        adSectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appStatus is read at tap time, so the branch follows the latest response
                // received.
                if (appStatus.equals("1")) {
                    showInfoDialog();
                } else {

                    // Appben_MainActivity is started only from this close callback. This activity
                    // is not finished, so back from there returns here.
                    AdsManager.getInstance().showInterstitial(MoreAppActivity.this, new AdsManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MoreAppActivity.this, Appben_MainActivity.class);
                            startActivity(intent);


                        }
                    });

                }
            }

        });

    }

    public final void loadBannerAds() {
        // Preloads the interstitial that the ad-section tap later asks AdsManager to show.
        AdsManager.getInstance().loadInterstitial(MoreAppActivity.this);
        AdsManager.getInstance().loadBanner(MoreAppActivity.this,findViewById(R.id.banner_container7));
    }


    @SuppressLint("ResourceType")
    public final void showInfoDialog() {

        // Makes a new dialog that cannot be cancelled on each call. Both install buttons in it do
        // the same thing, openAppLink.
        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);
        dialog.setContentView(dialogView);

        dialog.setCancelable(false);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }


        dialog.show();

        ImageView installButton = dialog.findViewById(R.id.instoll);
        ImageView installButton2 = dialog.findViewById(R.id.instoll1);


        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppLink();
            }
        });
        installButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppLink();

            }
        });
    }
    public final void openAppLink() {
        // appLink comes from the server, and the system picks whichever app handles that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the exit screen and finishes this one, so ExitActivity's no button starts a
        // new instance that fetches again.
        Intent i = new Intent(MoreAppActivity.this, ExitActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onDestroy() {
        // The queue's threads and the loading dialog go with this screen, a rotation included.
        requestQueue.stop();
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_app);


        // Asked only on API 23 and later, and only when either storage permission is missing; the
        // request code is 100.
        String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int PERMISSION_ALL = 100;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MoreAppActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MoreAppActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL);
            }
        }

        // tell the API whether this is a debuggable build
        boolean isDebug = ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // A release build ends the query with app_id=55&debug=false, and a debuggable build sends
        // debug=true.
        apiUrl = apiUrl + "debug=" + isDebug;
        // Must follow setContentView and the URL change, because initViews looks up views and
        // fetchApps reads apiUrl.
        initViews();
    }
}
