// Stand-in for the game's LevelRenderer: only the packed light it reads for a position. There is no light engine.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public final class LevelRenderer {
    /** Sky light 15 and block light 0, packed as the game packs light (block << 4, sky << 20). */
    public static final int FULL_SKY = 15 << 20;

    private LevelRenderer() {}

    /** Without a light engine every position lies under the open sky, with no block light. */
    public static int getLightColor(BlockGetter level, BlockPos pos) {
        return FULL_SKY;
    }
}
