/*
 * Runs the extract-then-submit renderer steps only for block entities that isInvalid passes.
 * extractRenderState records the result of the check in the render state. submit later sees only
 * that state, so it reads the flag instead of the block entity. Subclasses fill in extractSafe and
 * submitSafe and cannot override the two wrappers.
 */
package mod.workling.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * A block entity renderer that extracts and submits only while its block entity is valid, so subclasses never see
 * a block entity without a level or one whose block was swapped for another under it.
 */
public abstract class SafeBlockEntityRenderer<T extends BlockEntity, S extends SafeBlockEntityRenderer.SafeRenderState>
	implements BlockEntityRenderer<T, S> {

	public static class SafeRenderState extends BlockEntityRenderState {
		/** Set when the last extraction skipped the block entity; what is left in the state is then stale. */
		public boolean invalid;
	}

	@Override
	public final void extractRenderState(T be, S state, float partialTick, Vec3 cameraPosition) {
		// Filled first, so the base state is set even when the subclass part is skipped.
		BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPosition);
		state.invalid = isInvalid(be);
		if (!state.invalid)
			extractSafe(be, state, partialTick, cameraPosition);
	}

	@Override
	public final void submit(S state, PoseStack ms, SubmitNodeCollector queue, CameraRenderState camera) {
		if (!state.invalid)
			submitSafe(state, ms, queue, camera);
	}

	public boolean isInvalid(T be) {
		// Invalid when the entity has no level, or when its type no longer accepts the block state
		// it now sits in.
		return !be.hasLevel() || !be.getType().isValid(be.getBlockState());
	}

	protected abstract void extractSafe(T be, S state, float partialTicks, Vec3 cameraPosition);

	protected abstract void submitSafe(S state, PoseStack ms, SubmitNodeCollector queue, CameraRenderState camera);
}
