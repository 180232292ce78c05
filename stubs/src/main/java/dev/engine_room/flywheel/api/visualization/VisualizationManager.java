// Stand-in for Flywheel's VisualizationManager: whether a level's block entities are drawn by visuals.
package dev.engine_room.flywheel.api.visualization;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.LevelAccessor;

public final class VisualizationManager {
    private VisualizationManager() {}

    /** Visuals draw the level the client shows; any other level is left to the block entity renderers. */
    public static boolean supportsVisualization(LevelAccessor level) {
        return level != null && level == Minecraft.getInstance().level;
    }
}
