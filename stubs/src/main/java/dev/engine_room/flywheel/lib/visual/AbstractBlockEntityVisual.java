// Stand-in for Flywheel's AbstractBlockEntityVisual: the visual of one block entity, placed and lit by its position.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.FlatLit;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBlockEntityVisual<T extends BlockEntity> extends AbstractVisual implements BlockEntityVisual<T>, LightUpdatedVisual {
    protected final T blockEntity;
    protected final BlockPos pos;
    protected final BlockPos visualPos;
    protected final BlockState blockState;

    protected AbstractBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        super(context, blockEntity.getLevel(), partialTick);
        this.blockEntity = blockEntity;
        this.pos = blockEntity.getBlockPos();
        this.blockState = blockEntity.getBlockState();
        this.visualPos = pos.subtract(context.renderOrigin());
    }

    public BlockPos getVisualPosition() {
        return visualPos;
    }

    protected void relight(FlatLit... instances) {
        int light = LevelRenderer.getLightColor(level, pos);
        for (FlatLit instance : instances)
            if (instance != null)
                instance.light(light);
    }
}
