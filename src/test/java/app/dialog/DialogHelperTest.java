/*
 * Shows an alert through DialogHelper.showDialog from a running FragmentActivity. After the main
 * looper runs, the test checks that the fragment is found under DialogHelper.TAG, that its dialog
 * is showing with the custom view attached, and that the negative button runs the listener once.
 * It then shows two dialogs together and checks that each holds its own view.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyrilia.player.dialogs.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    @Test
    public void showsTheAlertWithItsViewAndOkRunsTheListener() {
        // setup() takes the activity to the resumed state, so the fragment transaction can commit
        // and the dialog can show.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView custom = new TextView(activity);
        List<DialogInterface> clicked = new ArrayList<>();

        AlertDialogFragment fragment = DialogHelper.showDialog("Details", custom, clicked::add);
        // The main looper is idled so the pending fragment commit and dialog creation happen
        // before the checks.
        ShadowLooper.idleMainLooper();

        assertSame(fragment, activity.getFragmentManager().findFragmentByTag(DialogHelper.TAG));
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(custom.getParent());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicked.size());

        // Two dialogs at once each show their own view.
        TextView first = new TextView(activity), second = new TextView(activity);
        AlertDialogFragment one = DialogHelper.showDialog("One", first, clicked::add);
        AlertDialogFragment two = DialogHelper.showDialog("Two", second, clicked::add);
        ShadowLooper.idleMainLooper();
        // A view's root is the window decor view it is attached to, so this proves the first view
        // sits in the first dialog's window.
        assertSame(one.getDialog().getWindow().getDecorView(), first.getRootView());
        assertSame(two.getDialog().getWindow().getDecorView(), second.getRootView());
    }
}
