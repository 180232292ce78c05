// Stand-in for the game's BlockEntityRenderState: what a block entity renderer extracted for one frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderState {
    public int lightCoords;

    /** The part every renderer extracts: the light at the block entity. */
    public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state) {
        // Only light here; Minecraft's also copies position, state and type.
        state.lightCoords = blockEntity.getLevel() == null ? LevelRenderer.FULL_SKY
                : LevelRenderer.getLightColor(blockEntity.getLevel(), blockEntity.getBlockPos());
    }
}
