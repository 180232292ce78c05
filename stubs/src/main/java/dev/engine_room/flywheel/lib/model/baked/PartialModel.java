// Stand-in for Flywheel's PartialModel: a model file loaded apart from any block state, named by its location.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.resources.Identifier;

public record PartialModel(Identifier modelLocation) {
    public static PartialModel of(Identifier modelLocation) {
        return new PartialModel(modelLocation);
    }
}
