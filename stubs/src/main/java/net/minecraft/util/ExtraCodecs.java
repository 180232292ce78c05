// Stand-in for the game's ExtraCodecs: codecs for common values.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    /** A colour written as its 0xRRGGBB number. */
    public static final Codec<Integer> RGB_COLOR_CODEC = Codec.INT;

    private ExtraCodecs() {}
}
