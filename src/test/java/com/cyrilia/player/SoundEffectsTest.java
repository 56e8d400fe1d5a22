/*
 * Checks that each control of player 1's effect panel reaches the audio effects on the video view.
 * These are the five equalizer bands, the volume and pan bars, the bass and virtualizer dials, the
 * reverb choice and the on/off toggle. Each value is read back from both the video view and its
 * effect objects. Turning the effects off releases those objects and resets the player's volume.
 * After the first player is paused, stopped, loses its surface and is destroyed, the saved values
 * must come back in a new player for the same file once its toggle is turned on again.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.idle;
import static com.cyrilia.player.Steps.media;
import static com.cyrilia.player.Steps.startPlayer;
import static com.cyrilia.player.Steps.surfaceDestroyed;
import static com.cyrilia.player.Steps.touch;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.cyrilia.player.views.ArcProgressBar;
import com.cyrilia.player.views.MySeekBar;
import com.cyrilia.player.views.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerLevels.class)
public class SoundEffectsTest {
    /**
     * Used after the first player is destroyed, to read what it wrote to the default shared
     * preferences.
     */
    Application app = RuntimeEnvironment.getApplication();
    cyrilia_VideoPlayerActivity player;

    @Test
    public void panelLevelsReachTheEffectsAndComeBackInANewPlayer() {
        String path = "/sdcard/Movies/a.mp4";
        media(path, new ShadowMediaPlayer.MediaInfo(100000, 0));
        ActivityController<cyrilia_VideoPlayerActivity> controller = startPlayer(path, "a.mp4", 0);
        player = controller.get();
        player.effectButton.performClick();
        idle(0);
        VideoView video = player.videoView;
        // The panel has to be visible for the bars and dials to have a size, since touches below
        // are placed by height and width.
        assertEquals(View.VISIBLE, player.soundEffectLayout.getVisibility());

        MySeekBar[] bands = {player.eqBand1, player.eqBand2, player.eqBand3, player.eqBand4, player.eqBand5};
        int[] levels = new int[5];
        // The bottom of a band or of the volume bar is a level like any other.
        touch(bands[0], 12, bands[0].getHeight());
        // A touch at the full height is the lowest level, -1500, and the volume bar's bottom is 0.
        assertEquals(-1500, video.getBandLevel(0));
        touch(player.volumeBar, 12, player.volumeBar.getHeight());
        assertEquals(0, video.getVolume());
        for (int i = 0; i < 5; i++) {
            // The touches land at y = 10, 35, 60, 85 and 110, so the five levels differ. Each must
            // reach both the view and the equalizer object.
            touch(bands[i], 12, 10 + 25 * i);
            levels[i] = bands[i].getProgress() - 1500;
            assertEquals(levels[i], video.getBandLevel(i));
            assertEquals(levels[i], video.equalizer.getBandLevel((short) i));
        }
        // Band 1 touched at y = 10 gives 1300, that is progress 2800.
        assertEquals(1300, levels[0]);
        // Turning the bass dial 36 degrees shows 60%, and the effect's rounded strength is that
        // percentage times ten, 600.
        drag(player.bassBar, 36);
        assertEquals("60%", player.bassValueView.getText().toString());
        assertEquals(600, video.bassBoost.getRoundedStrength());
        // Turning the other way by 36 degrees gives 40%, so strength 400.
        drag(player.virtualizerBar, -36);
        assertEquals("40%", player.virtualizerValueView.getText().toString());
        assertEquals(400, video.virtualizer.getRoundedStrength());
        touch(player.volumeBar, 12, 30);
        // A touch at y = 30 on the volume bar gives a volume of 80.
        assertEquals(80, video.getVolume());
        SeekBar panBar = player.panSeekBar;
        // The x lies a quarter of the way along the track inside the padding, so the pan comes out
        // within 1 of 25.
        touch(panBar, panBar.getPaddingLeft() + (panBar.getWidth() - panBar.getPaddingLeft() - panBar.getPaddingRight()) / 4, 5);
        int pan = video.getPan();
        assertEquals(25, pan, 1);
        ShadowMediaPlayer sound = shadowOf(video.mediaPlayer);
        // Each side's volume is sqrt(1 - share²) times 0.8 for volume 80. With pan 25 the left
        // side is sqrt(1 - 0.0625) × 0.8 ≈ 0.775, and the right side, using 100 - 25 = 75, is
        // sqrt(0.4375) × 0.8 ≈ 0.529.
        assertEquals(Math.sqrt(1 - pan * pan / 10000.0) * 0.8, sound.getLeftVolume(), 0.001);
        assertEquals(Math.sqrt(1 - (100 - pan) * (100 - pan) / 10000.0) * 0.8, sound.getRightVolume(), 0.001);
        player.reverbNameView.performClick();
        // The reverb name opens a list dialog. Item 2 sets reverb preset 2 and turns the reverb
        // on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, video.reverb.getPreset());
        assertTrue(video.reverb.getEnabled());

        player.eqToggleButton.performClick();
        // With effects off, all four effect objects are null, the left volume is back at 1 with
        // neither volume nor pan applied, and the bands are disabled.
        assertFalse(video.get_effect_on());
        assertTrue(video.equalizer == null && video.bassBoost == null && video.virtualizer == null && video.reverb == null);
        assertEquals(1f, sound.getLeftVolume(), 0f);
        assertFalse(player.eqBand1.isEnabled());

        // The player closes, its surface goes, and a new player opens.
        controller.pause().stop();
        surfaceDestroyed(video);
        controller.destroy();
        // By the time of destroy, band 1's level is stored under EQ_Value_video0.
        assertEquals(levels[0], PreferenceManager.getDefaultSharedPreferences(app).getInt("EQ_Value_video0", 0));
        player = startPlayer(path, "a.mp4", 0).get();
        player.effectButton.performClick();
        // The off state carries over too: the new player's bands stay disabled until the toggle is
        // pressed.
        assertFalse(player.eqBand1.isEnabled());
        player.eqToggleButton.performClick();
        bands = new MySeekBar[]{player.eqBand1, player.eqBand2, player.eqBand3, player.eqBand4, player.eqBand5};
        for (int i = 0; i < 5; i++) {
            // Turning effects back on rebuilds each effect from the stored values, so bars and
            // objects match the first player's.
            assertEquals(levels[i] + 1500, bands[i].getProgress());
            assertEquals(levels[i], player.videoView.equalizer.getBandLevel((short) i));
        }
        assertEquals(600, player.videoView.bassBoost.getRoundedStrength());
        assertEquals(400, player.videoView.virtualizer.getRoundedStrength());
        assertEquals(2, player.videoView.reverb.getPreset());
        assertTrue(player.videoView.reverb.getEnabled());
        assertEquals(80, player.volumeBar.getProgress());
        // Volume and pan come back on their bars as well.
        assertEquals(pan, player.panSeekBar.getProgress());
    }

    /** Turns a dial by the given degrees around its drawn centre, starting right of it. */
    void drag(ArcProgressBar dial, double degrees) {
        long t = SystemClock.uptimeMillis();
        float x = dial.getWidth() / 2f, y = dial.getHeight() / 2f;
        // The finger goes down 50 px right of the centre. On screen y grows downward, so positive
        // degrees turn clockwise.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 50, y, 0));
        double a = Math.toRadians(degrees);
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + (float) (50 * Math.cos(a)), y + (float) (50 * Math.sin(a)), 0));
        // The finger is lifted at the centre. Only the move sets the new angle.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // The host's part: the frame that draws the turned dial (Robolectric draws none).
        View screen = player.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
