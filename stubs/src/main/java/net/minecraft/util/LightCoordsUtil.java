// Stand-in for the game's LightCoordsUtil: the packed light at a position, read as LevelRenderer reads it.
package net.minecraft.util;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public final class LightCoordsUtil {
    private LightCoordsUtil() {}

    public static int getLightCoords(BlockGetter level, BlockPos pos) {
        return LevelRenderer.getLightColor(level, pos);
    }
}
