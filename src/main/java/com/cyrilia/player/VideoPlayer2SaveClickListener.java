/*
 * Opens the dialog for naming a new equalizer preset from the player activity. Any open preset
 * popup is closed first. A fresh EditText is then built and shared with one
 * VideoPlayer2SaveDialogListener, which handles both Save and Cancel and later reads the typed
 * name from that field. After the dialog is shown, focus moves to the field and the soft keyboard
 * is requested so the user can type at once.
 */
package com.cyrilia.player;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

/**
 * Opens a dialog for naming and saving the current equalizer preset.
 */
public class VideoPlayer2SaveClickListener implements View.OnClickListener {
  public final cyrilia_VideoPlayer2Activity activity;

  public VideoPlayer2SaveClickListener(final cyrilia_VideoPlayer2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The null check covers a popup that was never created.
    if (activity.presetPopup != null && activity.presetPopup.isShowing()) {
      activity.presetPopup.dismiss();
    }
    EditText editTextPresetName = new EditText(activity);

    VideoPlayer2SaveDialogListener presetDialogListener =
        new VideoPlayer2SaveDialogListener(this, editTextPresetName);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.save_user));
    builder.setPositiveButton(R.string.save, presetDialogListener);
    builder.setNegativeButton(R.string.cancel, presetDialogListener);
    builder.setView(editTextPresetName);
    final AlertDialog alertDialog = builder.create();
    alertDialog.show();

    editTextPresetName.requestFocus();
    final InputMethodManager inputMethodManager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(editTextPresetName, InputMethodManager.SHOW_FORCED);
    // The toggle is a second request, alongside showSoftInput, to force the keyboard up.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }
}
