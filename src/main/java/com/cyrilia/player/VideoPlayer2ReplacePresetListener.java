/*
 * Confirms replacing a stored equalizer preset when the name typed in the save dialog is already
 * taken. VideoPlayer2SaveDialogListener creates it only after addPreset fails on that name. It
 * reads that listener's text field and, through it, the activity's band bars, level offset and
 * preset store. On the positive button it rebuilds the preset from the bars as they stand at that
 * moment and updates the stored entry instead of adding one.
 */
package com.cyrilia.player;

import android.content.DialogInterface;

import app.equalizer.EqualizerPreset;

/**
 * Handles the dialog that asks whether to replace a preset whose name already exists.
 */
public class VideoPlayer2ReplacePresetListener implements DialogInterface.OnClickListener {
  public final VideoPlayer2SaveDialogListener dialogListener;

  public VideoPlayer2ReplacePresetListener(final VideoPlayer2SaveDialogListener dialogListener) {
    this.dialogListener = dialogListener;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int button) {
    // Cancel or any other button leaves the store, the label and the flag untouched.
    if (button != DialogInterface.BUTTON_POSITIVE) {
      return;
    }

    EqualizerPreset preset = new EqualizerPreset();
    preset.setName(dialogListener.input.getText().toString());
    preset.setBand1(
        dialogListener.clickListener.activity.bandBar1.getProgress()
            + dialogListener.clickListener.activity.videoView.get_minEQLevel());
    preset.setBand2(
        dialogListener.clickListener.activity.bandBar2.getProgress()
            + dialogListener.clickListener.activity.videoView.get_minEQLevel());
    preset.setBand3(
        dialogListener.clickListener.activity.bandBar3.getProgress()
            + dialogListener.clickListener.activity.videoView.get_minEQLevel());
    preset.setBand4(
        dialogListener.clickListener.activity.bandBar4.getProgress()
            + dialogListener.clickListener.activity.videoView.get_minEQLevel());
    preset.setBand5(
        dialogListener.clickListener.activity.bandBar5.getProgress()
            + dialogListener.clickListener.activity.videoView.get_minEQLevel());
    // The typed name is passed twice: inside the preset and as the second argument to
    // updatePreset.
    dialogListener.clickListener.activity.equalizerDao.updatePreset(
        preset, dialogListener.input.getText().toString());
    // These follow-up steps match a successful add: the label, the shared static name and
    // userPreset are set the same way.
    dialogListener.clickListener.activity.presetText.setText(dialogListener.input.getText().toString());
    cyrilia_VideoPlayer2Activity.presetName = dialogListener.input.getText().toString();
    dialogListener.clickListener.activity.userPreset = false;
  }
}
