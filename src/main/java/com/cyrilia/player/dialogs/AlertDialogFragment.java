/*
 * Builds a platform AlertDialog from an icon, a title and a message kept in the fragment's
 * arguments, plus a custom view and a listener kept in fields. Use newInstance to create it so the
 * arguments exist. onCreateDialog reads the arguments back, adds each part only if it is set, and
 * adds an "OK" button only when a listener was given.
 */
package com.cyrilia.player.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Each fragment keeps its own listener and view. Neither is stored in the arguments bundle, so a
     * fragment rebuilt by the system has neither.
     */
    public NegativeClickListener negativeListener;
    public View customView;
    public int icon;
    public String title, message;

    /**
     * The icon, title and message go into the arguments bundle, while the view and the listener
     * are set straight on the fields.
     */
    public static AlertDialogFragment newInstance(int icon, String title, String message, View view, NegativeClickListener negativeListener) {
        AlertDialogFragment frag = new AlertDialogFragment();
        frag.negativeListener = negativeListener;
        frag.customView = view;
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is only filled when the fragment comes from newInstance, and these reads
        // depend on it.
        icon = getArguments().getInt("icon");
        title = getArguments().getString("title");
        message = getArguments().getString("message");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // An icon id of 0 or less is skipped, and a null title, message or view leaves that part
        // out of the dialog.
        if(icon>0) alertDialogBuilder.setIcon(icon);
        if(title != null) alertDialogBuilder.setTitle(title);
        if(message != null) alertDialogBuilder.setMessage(message);
        if(customView != null) alertDialogBuilder.setView(customView);

        // With no listener the dialog has no button at all. With one, tapping "OK" calls it with
        // this dialog, and AlertDialog then dismisses itself.
        if(negativeListener != null) {
            alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if(negativeListener != null) negativeListener.onNegativeClicked(dialog);
                }
            });
        }

        return alertDialogBuilder.create();
    }

    // Define an interface to handle negative click callback
    public interface NegativeClickListener {
        /**
         * Receives the dialog whose "OK" button was tapped.
         */
        void onNegativeClicked(DialogInterface dialog);
    }

}
