/*
 * Final thank-you screen reached from ExitActivity, showing a native ad and a banner. Back and the
 * finish button both close the app's activities in this task.
 */
package com.cyrilia.player.MoreApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.moreapps.AdsManager;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

public class ThanksActivity extends Activity {
    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thnks);
        AdsManager.getInstance().loadNativeAd(ThanksActivity.this,
                findViewById(R.id.fl_adplaceholder7),
                findViewById(R.id.native_ad_container7));

        Button finishButton = findViewById(R.id.finishbtn);
        AdsManager.getInstance().loadBanner(ThanksActivity.this,findViewById(R.id.banner_containert));
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button takes the same exit as back.
                onBackPressed();
            }
        });
    }
}
