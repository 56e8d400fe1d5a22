/*
 * Full-screen activity that loads the privacy policy page in a WebView and shows a loading dialog
 * while each page loads.
 */
package com.cyrilia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

public class Policy extends Activity{

    public WebView webView;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy);
        // This flag is added after setContentView and hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = findViewById(R.id.web);

        // The dialog is created once and reused for every page load; it does not appear until the
        // first load starts.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");


        // The client ties the dialog to page loads: onPageStarted shows it and onPageFinished
        // hides it, so each link followed inside the view brings it back.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();      // Dismiss the progress dialog
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon){
                progressDialog.show();
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.loadUrl("https://privacy.example/privacypolicy/");
    }

    @Override
    public void onDestroy() {
        // Leaving while a page loads closes its dialog with the window.
        progressDialog.dismiss();
        super.onDestroy();
    }

}
