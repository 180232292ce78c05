// Stand-in for the game's BlockEntityRenderState: what a block entity renderer extracted for one frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
    public BlockPos blockPos = BlockPos.ZERO;
    public BlockState blockState;
    public int lightCoords;

    /** The part every renderer extracts: where the block entity is, its state and the light there. */
    public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state) {
        state.blockPos = blockEntity.getBlockPos();
        state.blockState = blockEntity.getBlockState();
        state.lightCoords = blockEntity.getLevel() == null ? LevelRenderer.FULL_SKY
                : LevelRenderer.getLightColor(blockEntity.getLevel(), blockEntity.getBlockPos());
    }
}
