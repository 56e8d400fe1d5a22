/*
 * Drives the effect panel's preset list in player 1 through one scenario: picking a built-in
 * preset, moving a band, and then saving, replacing, renaming and deleting presets. After each
 * step it checks that the preset label, the five band bars, the equalizer levels on the video view
 * and player.presetStore all agree. A bar's progress is the band level plus 1500. The helpers open
 * the list, fill in a dialog and press its buttons. Row numbers 9 and 17 depend on the steps
 * before them, so the order of the steps cannot change.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.media;
import static com.cyrilia.player.Steps.startPlayer;
import static com.cyrilia.player.Steps.touch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.equalizer.EqualizerPreset;

import com.cyrilia.player.views.MySeekBar;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerLevels.class)
public class PresetPanelTest {
    cyrilia_VideoPlayerActivity player;

    @Test
    public void presetsApplySaveReplaceRenameAndDelete() {
        String path = "/sdcard/Movies/a.mp4";
        // The shadow media player needs a 100000 ms source registered at the path before
        // startPlayer, or the player has nothing to prepare.
        media(path, new ShadowMediaPlayer.MediaInfo(100000, 0));
        player = startPlayer(path, "a.mp4", 0).get();
        // The band bars and the preset label are read from the effect panel, which this click
        // shows.
        player.effectButton.performClick();
        MySeekBar[] bands = {player.eqBand1, player.eqBand2, player.eqBand3, player.eqBand4, player.eqBand5};

        ListView list = openList();
        // A fresh store holds 17 presets. Only a save adds an 18th, which is why later counts read
        // 18.
        assertEquals(17, list.getCount());
        // Row 9 is Rock. The view and id are unused here, so null and 0 do.
        list.performItemClick(null, 9, 0);
        assertEquals("Rock", player.presetNameView.getText().toString());
        int[] rock = {500, 300, -100, 300, 500};
        for (int i = 0; i < 5; i++) {
            // A level maps to progress by adding 1500: Rock's -100 shows as 1400 and its 500 as
            // 2000.
            assertEquals(rock[i] + 1500, bands[i].getProgress());
            assertEquals(rock[i], player.videoView.equalizer.getBandLevel((short) i));
        }

        // A touch near the top of band 1 moves it off Rock's level, and the label falls back to
        // "User".
        touch(bands[0], 12, 30);
        assertEquals("User", player.presetNameView.getText().toString());
        openList();
        // Once the bands match no preset, the dropped-down list shows the save row.
        assertEquals(View.VISIBLE, player.saveUserView.getVisibility());
        player.saveUserView.performClick();
        // Pressing OK with the name field left empty gives only a toast, and the store stays at
        // 17.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter a preset name", ShadowToast.getTextOfLatestToast());

        openList();
        save("Mine");
        assertEquals("Mine", player.presetNameView.getText().toString());
        // A new name is appended at the end, index 17, and stores each band as progress minus
        // 1500.
        EqualizerPreset mine = player.presetStore.getPresets().get(17);
        assertEquals("Mine", mine.getName());
        assertEquals(bands[0].getProgress() - 1500, mine.getBand1());
        assertEquals(18, openList().getCount());

        touch(bands[1], 12, 120);
        openList();
        save("Rock");
        // Saving under a taken name asks first, with the isHavePreset message, instead of adding a
        // row.
        assertEquals(player.getString(R.string.isHavePreset), shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rock", player.presetNameView.getText().toString());
        EqualizerPreset replaced = player.presetStore.getPresets().get(9);
        // Confirming overwrites Rock in place at index 9 with the current bands, so the count
        // stays 18.
        assertEquals(bands[1].getProgress() - 1500, replaced.getBand2());
        assertEquals(18, player.presetStore.getPresets().size());

        // A long press on a row opens a dialog whose view is the name field, and OK renames that
        // row.
        longPress(openList(), 9);
        ((EditText) shadowOf(dialog()).getView()).setText("Hard Rock");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hard Rock", player.presetStore.getPresets().get(9).getName());
        assertEquals("Hard Rock", player.presetNameView.getText().toString());
        // A taken name is refused, and the label keeps the stored name.
        longPress(openList(), 9);
        ((EditText) shadowOf(dialog()).getView()).setText("Pop");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(player.getString(R.string.isHavePreset), ShadowToast.getTextOfLatestToast());
        assertEquals("Hard Rock", player.presetNameView.getText().toString());
        longPress(openList(), 9);
        // The neutral button of the same dialog deletes the row.
        press(DialogInterface.BUTTON_NEUTRAL);
        List<EqualizerPreset> left = player.presetStore.getPresets();
        assertEquals(17, left.size());
        // After row 9 is removed, later rows move up one: the preset at 10 becomes 9, and Pop at 8
        // stays. The label falls back to "User".
        assertEquals("Pop", left.get(8).getName());
        assertEquals("Bass Boost", left.get(9).getName());
        assertEquals("User", player.presetNameView.getText().toString());
    }

    /** Taps the preset label and gives the list it drops down. */
    ListView openList() {
        player.presetNameView.performClick();
        // The popup must be showing, or the list returned below would be one nobody can tap.
        assertTrue(player.presetPopup.isShowing());
        return player.presetListView;
    }

    /**
     * Needs the list open, as the save row lives in it. It types the name into the dialog's field
     * and confirms.
     */
    void save(String name) {
        player.saveUserView.performClick();
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    void longPress(ListView list, int position) {
        // Calls the list's long-click listener directly with no view and id 0, so only the
        // position matters to it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    AlertDialog dialog() {
        // Always the most recent alert dialog, so each step reads the dialog its own click opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        // Runs the tasks the button posted to the main looper, so their effects are in place
        // before the next assertion.
        idle(0);
    }
}
