/*
 * Subclasses draw through scene. scene builds a fresh pose stack scaled to GUI pixels per block
 * and turned by the stored view angles, lets the content callback submit parts, then hands the
 * collected scene to the GUI. Set viewRotation before calling scene, because the angles are read
 * there; both start at zero.
 */
package mod.workling.compat.jei.category.animations;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;

/**
 * An animated block scene drawn in a recipe viewer: parts are submitted to a scene at the GUI pose, scaled and
 * turned to the view.
 */
public abstract class AnimatedKinetics {

	private float viewX, viewY;

	public abstract void draw(GuiGraphicsExtractor graphics, int xOffset, int yOffset);

	/** The view's pitch and yaw, in degrees. */
	protected void viewRotation(float x, float y) {
		viewX = x;
		viewY = y;
	}

	/** Collects a scene of {@code scale} GUI pixels a block, turned to the view, and hands it to the GUI. */
	protected void scene(GuiGraphicsExtractor graphics, int scale, BiConsumer<PoseStack, SubmitNodeCollector> content) {
		PoseStack poseStack = new PoseStack();
		// Scaling comes before the view turn and before every part offset, so offsets are in
		// blocks: at scale 20, an x offset of 0.5 is 10 GUI pixels.
		poseStack.scale(scale, scale, scale);
		poseStack.mulPose(new Quaternionf().rotationXYZ(viewX * Mth.DEG_TO_RAD, viewY * Mth.DEG_TO_RAD, 0));
		SubmitNodeCollector collector = new SubmitNodeCollector();
		content.accept(poseStack, collector);
		graphics.submitScene(collector);
	}

	protected BlockStateModel modelOf(BlockState state) {
		return Minecraft.getInstance().getModelManager().getBlockStateModel(state);
	}

	/** A block model at an offset in blocks, turned by the given degrees. */
	protected void part(PoseStack poseStack, SubmitNodeCollector collector, BlockStateModel model, BlockState state, float x, float y,
			float z, float xRot, float yRot, float zRot) {
		// Push and pop keep each part's offset and turn from carrying into the next part or into
		// the view.
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		poseStack.mulPose(new Quaternionf().rotationXYZ(xRot * Mth.DEG_TO_RAD, yRot * Mth.DEG_TO_RAD, zRot * Mth.DEG_TO_RAD));
		collector.submitBlockModel(poseStack, RenderTypes.cutoutMovingBlock(), model, state);
		poseStack.popPose();
	}
}
