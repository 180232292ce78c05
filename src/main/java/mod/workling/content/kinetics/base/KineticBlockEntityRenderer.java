/*
 * Renders a kinetic block entity in levels that have no visual for it. During extraction it picks
 * a block state and reads the rotation axis from the AXIS property. It works out the current angle
 * from render time and speed, turns a cached buffer of that state about the block centre by that
 * angle, lights it, and captures the result on the render state. Submission then queues only that
 * captured model. When the level supports visualization the model is cleared instead, so nothing
 * is queued. Subclasses change what is drawn by overriding the state, axis, render type, transform
 * or angle hooks.
 */
package mod.workling.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import mod.workling.AllBlocks;
import mod.workling.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import mod.workling.foundation.render.CachedBufferer;
import mod.workling.foundation.render.SuperByteBufferRenderState;

import net.createmod.catnip.api.client.animation.AnimationTickHolder;
import net.createmod.catnip.api.client.render.SuperByteBuffer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a kinetic block entity's model turned by its speed about its rotation axis, for levels that no visual
 * draws.
 */
public class KineticBlockEntityRenderer<T extends KineticBlockEntity, S extends KineticBlockEntityRenderer.KineticRenderState>
    extends SafeBlockEntityRenderer<T, S> {

    /** The turned model captured for this frame, or null when nothing is drawn here. */
    public static class KineticRenderState extends SafeBlockEntityRenderer.SafeRenderState {
        public RenderType renderType;
        public SuperByteBufferRenderState model;
    }

    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    @SuppressWarnings("unchecked")
    public S createRenderState() {
        // Always a plain KineticRenderState, so a subclass whose S adds fields must override this,
        // or the unchecked cast fails where those fields are used.
        return (S) new KineticRenderState();
    }

    @Override
    protected void extractSafe(T be, S state, float partialTicks, Vec3 cameraPosition) {
        // A visual draws the model in levels that support them, so it is not drawn twice.
        if (VisualizationManager.supportsVisualization(be.getLevel())) {
            // Clearing the model makes submitSafe skip this block even if the state still holds a
            // model from an earlier extraction.
            state.model = null;
            return;
        }
        BlockState rendered = getRenderedBlockState(be);
        Direction.Axis axis = getRotationAxisOf(be);
        state.renderType = getRenderType(be, rendered);
        // The model is lit with the light coordinates already on the state and turned about the
        // axis read just above.
        state.model = SuperByteBufferRenderState.capture(kineticRotationTransform(CachedBufferer.block(rendered), be, axis,
                getAngleForBe(be, be.getBlockPos(), axis), state.lightCoords));
    }

    @Override
    protected void submitSafe(S state, PoseStack ms, SubmitNodeCollector queue, CameraRenderState camera) {
        if (state.model != null)
            state.model.submit(ms, state.renderType, queue);
    }

    /** The state whose model turns; the block's own unless a subclass draws another. */
    protected BlockState getRenderedBlockState(T be) {
        return be.getBlockState();
    }

    public Direction.Axis getRotationAxisOf(T be) {
        // A block whose state has no AXIS property must override this, because getValue fails for
        // a property the state lacks.
        return be.getBlockState().getValue(BlockStateProperties.AXIS);
    }

    /**
     * A shaft's default state laid along the given axis, for renderers that draw a shaft instead
     * of their own block.
     */
    public static BlockState shaft(Direction.Axis axis) {
        return AllBlocks.SHAFT.getDefaultState().setValue(BlockStateProperties.AXIS, axis);
    }

    /** Kinetic models are opaque. */
    protected RenderType getRenderType(T be, BlockState state) {
        return RenderTypes.solidMovingBlock();
    }

    /** Turns the buffer by the angle about the positive end of the axis and lights it. */
    protected SuperByteBuffer kineticRotationTransform(SuperByteBuffer buffer, T be, Direction.Axis axis, float angle, int light) {
        // rotateCentered turns about the block's centre, so the part spins in place rather than
        // round a corner.
        TransformStack.of(buffer.getTransforms()).rotateCentered(angle, Direction.get(Direction.AxisDirection.POSITIVE, axis));
        return buffer.light(light);
    }

    /**
     * The angle, in radians, the part has turned by now: speed 1 turns 0.3 degrees a tick, which is 1 RPM at 20 ticks
     * a second.
     */
    protected float getAngleForBe(T be, BlockPos pos, Direction.Axis axis) {
        // The multiplications and the remainder run left to right. At render time 100 and speed 32
        // this is 100 * 32 * 0.3 = 960, leaving 240 degrees, about 4.19 radians. A negative speed
        // keeps a negative remainder and so turns the other way.
        float degrees = AnimationTickHolder.getRenderTime() * be.getSpeed() * 0.3f % 360;
        return degrees * Mth.DEG_TO_RAD;
    }
}
