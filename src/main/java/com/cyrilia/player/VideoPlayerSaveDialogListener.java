/*
 * Handles both buttons of the preset name dialog and stores the current equalizer settings under
 * the typed name. For Save with a non-empty name, it builds an EqualizerPreset from the five
 * eqBand bars, each shifted by the player's minimum level, and passes it to presetStore. An
 * exception whose message starts with UNIQUE opens a replace dialog handled by
 * VideoPlayerReplacePresetListener; other exceptions appear as a toast. The keyboard for the input
 * field is hidden last on every path.
 */
package com.cyrilia.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.equalizer.EqualizerPreset;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

/** Handles the buttons of the preset name dialog opened by VideoPlayerSaveClickListener. */
public class VideoPlayerSaveDialogListener implements DialogInterface.OnClickListener {
  /**
   * Leads to the activity whose bars, store and label both this and the replace listener use.
   */
  public final VideoPlayerSaveClickListener clickListener;
  /**
   * This is the dialog's name field; the replace listener reads it again when overwriting.
   */
  public final EditText input;

  public VideoPlayerSaveDialogListener(
      final VideoPlayerSaveClickListener clickListener, final EditText input) {
    this.clickListener = clickListener;
    this.input = input;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int whichButton) {
    // This runs for every button, Cancel included, before any save logic.
    clickListener.activity.setImmersive(true);
    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
      // An empty name shows only a hint: nothing is stored and no replace dialog opens.
      if (input.getText().toString().equals("")) {
        Toast.makeText(
                clickListener.activity,
                    clickListener.activity.getString(R.string.enter_preset_name_hint),
                Toast.LENGTH_LONG)
            .show();
      } else {
        EqualizerPreset preset = new EqualizerPreset();
        preset.setName(input.getText().toString());
        // Progress starts at zero, so adding the minimum level restores the player's range: with a
        // minimum of -1500, progress 1500 gives 0 and progress 0 gives -1500.
        preset.setBand1(clickListener.activity.eqBand1.getProgress() + clickListener.activity.videoView.get_minEQLevel());
        preset.setBand2(clickListener.activity.eqBand2.getProgress() + clickListener.activity.videoView.get_minEQLevel());
        preset.setBand3(clickListener.activity.eqBand3.getProgress() + clickListener.activity.videoView.get_minEQLevel());
        preset.setBand4(clickListener.activity.eqBand4.getProgress() + clickListener.activity.videoView.get_minEQLevel());
        preset.setBand5(clickListener.activity.eqBand5.getProgress() + clickListener.activity.videoView.get_minEQLevel());
        // Label, name and flag change only if addPreset returns; any other failure than a taken
        // name shows the error.
        try {
          clickListener.activity.presetStore.addPreset(preset);
          clickListener.activity.presetNameView.setText(input.getText().toString());
          cyrilia_VideoPlayerActivity.currentPresetName = input.getText().toString();
          clickListener.activity.isUserPreset = false;
          final InputMethodManager inputMethodManager =
              (InputMethodManager)
              clickListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
          }
        } catch (Exception e) {
          // A preset with this name already exists: offer to replace it
          if (e.getMessage() != null && e.getMessage().startsWith("UNIQUE")) {
            final VideoPlayerReplacePresetListener replacePresetDialog =
                new VideoPlayerReplacePresetListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.activity);
            builder.setTitle(clickListener.activity.getString(R.string.replace));
            builder.setPositiveButton(R.string.replace, replacePresetDialog);
            builder.setNegativeButton(R.string.cancel, replacePresetDialog);
            builder.setMessage(R.string.isHavePreset);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
          } else {
            Toast.makeText(clickListener.activity, e.toString(), Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    // This runs after every path, including the empty-name hint and the opened replace dialog.
    final InputMethodManager inputMethodManager =
        (InputMethodManager) clickListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager.isActive()) {
      inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
  }
}
