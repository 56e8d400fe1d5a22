/*
 * Activity that trims the video whose path arrives in the media_item_path extra and registers the
 * result with the media store. onCreate configures the trimmer view. When the trimmer delivers a
 * result, getResult starts a media scan and shows a wait dialog. When the scan completes,
 * onTrimFinished runs on the main thread to dismiss the dialog, broadcast a refresh action and
 * finish. Cancelling the trimmer or the dialog finishes right away.
 */
package com.cyrilia.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogHelper;

import com.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import com.cyrilia.player.dialogs.AlertDialogFragment;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;
import com.knowledge4.videotrimmer.K4LVideoTrimmer;

import java.io.File;

public class cyrilia_TrimActivity extends AppCompatActivity {
    public AlertDialogFragment waitDialog;
    /**
     * Created in onCreate on the main thread and used to bring scan completion back onto it.
     */
    public Handler handler;
    /**
     * Set when the trimmer returns a result and cleared when the scan completes; the scan listener
     * reaches the connection through this field.
     */
    public MediaScannerConnection mediaScanner;

    public void onTrimFinished(Uri uri) {
        if (this.waitDialog != null) {
            this.waitDialog.dismiss();
        }
        // Sends an implicit broadcast with the plain action "refresh" for any registered receiver
        // to react to.
        sendBroadcast(new Intent().setAction("refresh"));
        finish();
    }

    // Scans the trimmed file so it shows up in the media store
    public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;

        public MediaScanListener(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            cyrilia_TrimActivity.this.mediaScanner.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, final Uri uri) {
            // Scan callbacks can arrive off the main thread, so the dialog and finish work are
            // posted to the main-thread handler.
            cyrilia_TrimActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    cyrilia_TrimActivity.this.onTrimFinished(uri);
                }
            });
            // Disconnects and clears the field once this single scan is done.
            cyrilia_TrimActivity.this.mediaScanner.disconnect();
            cyrilia_TrimActivity.this.mediaScanner = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_trim);
        String videoPath = getIntent().getStringExtra("media_item_path");
        this.handler = new Handler();
        K4LVideoTrimmer k4LVideoTrimmer = findViewById(R.id.timeLine);
        if (k4LVideoTrimmer != null) {
            k4LVideoTrimmer.setVideoURI(Uri.parse(videoPath));
            StringBuilder pathBuilder = new StringBuilder();
            // Output goes to a VideoTrimmer folder at the external storage root, and the path ends
            // in a separator.
            pathBuilder.append(Environment.getExternalStorageDirectory().getPath());
            pathBuilder.append(File.separator);
            pathBuilder.append("VideoTrimmer");
            pathBuilder.append(File.separator);
            k4LVideoTrimmer.setDestinationPath(pathBuilder.toString());
            k4LVideoTrimmer.setMaxDuration(100);
            k4LVideoTrimmer.setOnTrimVideoListener(new OnTrimVideoListener() {
                @Override
                public void cancelAction() {
                    cyrilia_TrimActivity.this.finish();
                }

                @Override
                public void getResult(Uri uri) {
                    // The field must be assigned before connect(), because onMediaScannerConnected
                    // calls scanFile through it.
                    cyrilia_TrimActivity.this.mediaScanner = new MediaScannerConnection(cyrilia_TrimActivity.this.getApplicationContext(), new MediaScanListener(uri.getPath()));
                    cyrilia_TrimActivity.this.mediaScanner.connect();
                    // runOnUiThread runs the block at once when already on the main thread and
                    // posts it otherwise, so the dialog is always shown from the main thread.
                    cyrilia_TrimActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The negative button finishes the activity, but the scan keeps
                            // running, and its later onTrimFinished still sends the refresh
                            // broadcast.
                            cyrilia_TrimActivity.this.waitDialog = DialogHelper.showDialog("wait", LayoutInflater.from(cyrilia_TrimActivity.this).inflate(R.layout.dialog_cut, null), new AlertDialogFragment.NegativeClickListener() {
                                @Override
                                public void onNegativeClicked(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    cyrilia_TrimActivity.this.finish();
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}
