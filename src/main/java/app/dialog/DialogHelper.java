/*
 * Wraps an alert dialog fragment around a caller's custom view and shows it through the fragment
 * manager of the activity that owns that view. The dialog is returned so the caller can dismiss it
 * later.
 */
package app.dialog;

import android.app.FragmentTransaction;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyrilia.player.dialogs.AlertDialogFragment;

public class DialogHelper
{
    /** the tag of dialog. */
    public static String TAG = "dialog";


    /**
     * show a alert dialog.
     *
     */
    public static AlertDialogFragment showDialog(String message, View customView,
                                                 AlertDialogFragment.NegativeClickListener listener)
    {
        // The view must have been inflated with a FragmentActivity context, otherwise this cast
        // throws.
        FragmentActivity context = (FragmentActivity) customView.getContext();
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, message, null, customView, listener);
        FragmentTransaction transaction = context.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        dialog.show(transaction, TAG);
        return dialog;
    }
}
