// Stand-in for Flywheel's Models: the model baked from a partial or a block state, equal for the same source.
package dev.engine_room.flywheel.lib.model;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

public final class Models {
    /** A model known by what it was baked from. */
    public record Baked(Object source) implements Model {
    }

    private Models() {}

    public static Model partial(PartialModel partial) {
        return new Baked(partial);
    }

    public static Model block(BlockState state) {
        return new Baked(state);
    }
}
