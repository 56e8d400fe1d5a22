package core.media.ui.system.bars;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Lets an activity's content reach under its status bar, which the window draws in the colour
 * setColor gives it.
 */
public class StatusBarHelper {
    public Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTransparent(boolean transparent) {
        Window window = activity.getWindow();
        if (transparent) {
            // A translucent status bar would keep its own scrim over the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** colorRes is a colour resource id. */
    public void setColor(int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
