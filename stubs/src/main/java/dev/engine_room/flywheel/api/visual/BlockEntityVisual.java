// Stand-in for Flywheel's BlockEntityVisual: the visual of one block entity.
package dev.engine_room.flywheel.api.visual;

import java.util.function.Consumer;

import dev.engine_room.flywheel.api.instance.Instance;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityVisual<T extends BlockEntity> extends Visual {
    /** The instances that show the block-breaking progress. */
    void collectCrumblingInstances(Consumer<Instance> consumer);
}
