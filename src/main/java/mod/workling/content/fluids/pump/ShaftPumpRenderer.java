package mod.workling.content.fluids.pump;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import mod.workling.AllPartialModels;
import mod.workling.content.kinetics.base.KineticBlockEntityRenderer;
import mod.workling.foundation.render.CachedBufferer;
import mod.workling.foundation.render.SuperByteBufferRenderState;

import net.createmod.catnip.api.client.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ShaftPumpRenderer extends KineticBlockEntityRenderer<PumpBlockEntity, KineticBlockEntityRenderer.KineticRenderState> {

    public ShaftPumpRenderer(BlockEntityRendererProvider.Context context) { super(context); }

    @Override
    protected void extractSafe(PumpBlockEntity be, KineticRenderState state, float partialTicks, Vec3 cameraPosition) {
        // When the level supports visualization, the visual draws the rotor instead, so no model
        // is captured here and the rotor is not drawn twice.
        if (VisualizationManager.supportsVisualization(be.getLevel())) { state.model = null; return; }

        BlockState blockState = be.getBlockState();
        Direction.Axis axis = ShaftPumpBlock.shaftAxis(blockState);
        state.renderType = getRenderType(be, blockState);
        state.model = SuperByteBufferRenderState.capture(kineticRotationTransform(rotor(blockState, axis), be, axis,
                getAngleForBe(be, be.getBlockPos(), axis), state.lightCoords));
    }

    /**
     * The cached rotor is keyed on the block state and the positive end of the shaft axis. The
     * partial faces east, so an X shaft uses it as it is, a Z shaft gets a quarter turn about the
     * vertical and a Y shaft a quarter turn about Z, as the visual turns it.
     */
    static SuperByteBuffer rotor(BlockState state, Direction.Axis axis) {
        return CachedBufferer.partialDirectional(AllPartialModels.SHAFT_PUMP_ROTOR, state, Direction.get(Direction.AxisDirection.POSITIVE, axis), () -> {
            PoseStack ms = new PoseStack();
            if (axis == Direction.Axis.Z) TransformStack.of(ms).rotateCentered(Mth.HALF_PI, Direction.UP);
            if (axis == Direction.Axis.Y) TransformStack.of(ms).rotateCentered(Mth.HALF_PI, Direction.SOUTH);
            return ms;
        });
    }

}
