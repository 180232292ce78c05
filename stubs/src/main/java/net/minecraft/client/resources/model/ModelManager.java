// Stand-in for the game's ModelManager: the baked model of each block state, filled when models are baked.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class ModelManager {
    /** The model of a state with none baked: the stand-in has no art, so it has no parts. */
    public static final BlockStateModel MISSING = (level, pos, state, random, parts) -> {
    };

    public final Map<BlockState, BlockStateModel> blockStateModels = new HashMap<>();

    public BlockStateModel getBlockStateModel(BlockState state) {
        return blockStateModels.getOrDefault(state, MISSING);
    }
}
