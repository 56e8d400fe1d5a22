package com.cyrilia.player;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * The host's part: what a device equalizer answers and Robolectric's does not, a level range of
 * -1500 to 1500 millibels and a level of 0 for each band not yet set.
 */
@Implements(Equalizer.class)
public class EqualizerLevels extends ShadowEqualizer {
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
        switch (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of((ByteBuffer) value.putShort((short) -1500).putShort((short) 1500).flip());
            case Equalizer.PARAM_BAND_LEVEL:
                return Optional.of((ByteBuffer) value.putShort((short) 0).flip());
        }
        return super.getDefaultParameter(parameter);
    }
}
