/*
 * Opens a fresh EqualizerDao and checks that it holds the 17 built-in presets, each with its name
 * from the string array and its five band levels from the helper's table, in the same order. It
 * then checks that adding a duplicate name fails with a message starting "UNIQUE" and adds no row,
 * and that rename and delete act on the first preset alone.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EqualizerDaoTest {

    @Test
    public void freshStoreHoldsBuiltInPresetsAndKeepsNamesUnique() {
        Context context = RuntimeEnvironment.getApplication();
        EqualizerDao dao = new EqualizerDao(context);
        String[] names = context.getResources().getStringArray(R.array.preseteq_valune);

        List<EqualizerPreset> presets = dao.getPresets();
        assertEquals(17, presets.size());
        for (int i = 0; i < presets.size(); i++) {
            EqualizerPreset p = presets.get(i);
            assertEquals(names[i], p.getName());
            // Preset i is compared with table row i, so getPresets must return the built-ins in
            // their insertion order.
            int[] levels = dao.helper.bandPresets[i];
            assertEquals(levels[0], p.getBand1());
            assertEquals(levels[1], p.getBand2());
            assertEquals(levels[2], p.getBand3());
            assertEquals(levels[3], p.getBand4());
            assertEquals(levels[4], p.getBand5());
        }

        // The players offer to replace a preset when the store's message starts with "UNIQUE".
        EqualizerPreset taken = new EqualizerPreset();
        // "Rock" is expected to already be one of the built-in names, so this insert must hit the
        // unique constraint.
        taken.setName("Rock");
        try {
            dao.addPreset(taken);
            fail("a second Rock was stored");
        } catch (SQLiteConstraintException e) {
            // Passing the message as the assertion text shows the store's real message if the
            // prefix check fails.
            assertTrue(e.getMessage(), e.getMessage().startsWith("UNIQUE"));
        }
        assertEquals(17, dao.getPresets().size());

        dao.updatePreset(presets.get(0), "Mine");
        assertEquals("Mine", dao.getPresets().get(0).getName());
        // The preset is read again after the rename so that the delete targets the renamed row.
        dao.deletePreset(dao.getPresets().get(0));
        List<String> left = new ArrayList<>();
        for (EqualizerPreset p : dao.getPresets()) {
            left.add(p.getName());
        }
        assertEquals(16, left.size());
        // The row that was renamed and then deleted is gone under both names, while the next
        // built-in remains.
        assertTrue(!left.contains("Mine") && !left.contains(names[0]) && left.contains(names[1]));
        dao.db.close();
    }
}
