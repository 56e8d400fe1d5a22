/*
 * Base activity that hides the title bar and, when DeviceCheck.isSupported() returns true, makes
 * the status bar see-through before the superclass creates the activity. It then opens the
 * "video_player" preferences, which VideoActivity also reads. The steps in onCreate run in a fixed
 * order: title feature, check, status bar, super.onCreate, then prefs.
 */
package com.cyrilia.player.app;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.player.common.utils.DeviceCheck;
import core.media.ui.system.bars.StatusBarHelper;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public SharedPreferences prefs = null;
    public boolean transparentStatusBar;

    /**
     * On KitKat and newer the window's translucent-status flag is set first, and then
     * StatusBarHelper is asked for a transparent status bar with a transparent color.
     */
    public final void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }

        StatusBarHelper activityHelper = new StatusBarHelper(this);
        activityHelper.setTransparent(true);
        activityHelper.setColor(android.R.color.transparent);
    }

    /**
     * Adds or clears only FLAG_TRANSLUCENT_STATUS and leaves every other window flag as it was.
     * The new flags are applied by the setAttributes call at the end.
     */
    public final void setStatusBarTranslucent(boolean makeTranslucent) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (makeTranslucent) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes first,
        // even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If the check throws, transparentStatusBar keeps its default of false and the status bar
        // is left unchanged.
        try {
            transparentStatusBar = DeviceCheck.isSupported();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (transparentStatusBar) {
            makeStatusBarTransparent();
        }
        super.onCreate(savedInstanceState);
        // prefs stays null until this line has run.
        prefs = getSharedPreferences("video_player", MODE_PRIVATE);

    }
}
