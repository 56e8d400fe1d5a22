/*
 * Exit screen shown after the user backs out of MoreAppActivity. It offers a rating link, a banner
 * ad and a three-column grid of the apps that MoreAppActivity stored in its static backApps list.
 * Back and the yes button both go on to ThanksActivity, and the no button returns to
 * MoreAppActivity. Each of those three paths finishes this activity, so it does not stay under the
 * screen it opens.
 */
package com.cyrilia.player.MoreApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moreapps.AdsManager;
import app.moreapps.ExitAppAdapter;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

public class ExitActivity extends Activity {
    public RecyclerView appGrid;

    public ImageView yesButton, noButton;
    public ImageView rateButton;

    @Override
    public void onBackPressed() {
        // Back and the yes button both end here. ThanksActivity opens and this screen finishes, so
        // this screen is not returned to from the thanks screen.
        Intent i = new Intent(this, ThanksActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing when content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exit);

        rateButton = findViewById(R.id.iv_rate);

        // The banner container is looked up after setContentView, so it is found in activity_exit.
        AdsManager.getInstance().loadBanner(ExitActivity.this,findViewById(R.id.banner_containerexit));


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app directly. When no installed app
                    // handles it, ActivityNotFoundException is thrown and the web address below is
                    // opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideoplayer.fastvideoplayer")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideoplayer.fastvideoplayer")));
                }


            }
        });


        appGrid = findViewById(R.id.grid_More_Appse);
        noButton = findViewById(R.id.iv_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // No returns to MoreAppActivity. That screen shows its loading dialog and
                    // fetches the list again. finish keeps exit screens from piling up on the back
                    // stack.
                    Intent intent = new Intent(ExitActivity.this, MoreAppActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        yesButton = findViewById(R.id.iv_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The grid has three columns and is fed from the static backApps list. That list is filled
        // by MoreAppActivity's last parsed response and is empty if none has arrived in this
        // process.
        appGrid.setLayoutManager(new GridLayoutManager(this, 3));
        ExitAppAdapter adapter = new ExitAppAdapter(this, MoreAppActivity.backApps);
        appGrid.setAdapter(adapter);

    }
}
