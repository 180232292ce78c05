// Stand-in for Flywheel's VisualizerRegistry: the visual factory registered per block entity type.
package dev.engine_room.flywheel.api.visualization;

import java.util.HashMap;
import java.util.Map;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Unlike Flywheel's registry, this stub keeps visualizers in a public static map keyed by block
 * entity type.
 */
public final class VisualizerRegistry {
    public static final Map<BlockEntityType<?>, BlockEntityVisualizer<?>> VISUALIZERS = new HashMap<>();

    private VisualizerRegistry() {}

    public static <T extends BlockEntity> void setVisualizer(BlockEntityType<T> type, BlockEntityVisualizer<? super T> visualizer) {
        VISUALIZERS.put(type, visualizer);
    }

    @FunctionalInterface
    public interface BlockEntityVisualizer<T extends BlockEntity> {
        BlockEntityVisual<? super T> createVisual(VisualizationContext context, T blockEntity, float partialTick);
    }
}
