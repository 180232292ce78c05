/*
 * Draws a JEI recipe animation of the item drain: the drain block model at a fixed view angle,
 * with a box of the supplied fluid inside it. Callers set the fluid with withFluid before draw.
 */
package mod.workling.compat.jei.category.animations;

import mod.workling.AllBlocks;
import mod.workling.foundation.gui.render.GuiElementTransform;

import net.createmod.catnip.api.client.render.FluidRenderHelper;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

import org.joml.Matrix3x2fStack;

public class AnimatedItemDrain extends AnimatedKinetics {

	private FluidStack fluid;

	public AnimatedItemDrain withFluid(FluidStack fluid) {
		this.fluid = fluid;
		return this;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void draw(GuiGraphicsExtractor graphics, int xOffset, int yOffset) {
		viewRotation(-15.5f, 22.5f);

		Matrix3x2fStack matrixStack = graphics.pose();
		matrixStack.pushMatrix();
		matrixStack.translate(xOffset, yOffset);

		int scale = 20;
		BlockState drain = AllBlocks.ITEM_DRAIN.getDefaultState();
		// An inset of 8/64 = 0.125 on each side, so the fluid spans 0.125 to 0.875 horizontally
		// and rises to 0.75.
		float from = 8 / 64f;
		float to = 1 - from;

		scene(graphics, scale, (poseStack, collector) -> {
			part(poseStack, collector, modelOf(drain), drain, 0, 0, 0, 0, 0, 0);
			// The push and pop keep the GUI flip from affecting later parts of the scene.
			poseStack.pushPose();
			GuiElementTransform.flipForGuiRender(poseStack);
			FluidRenderHelper.submitFluidBox(collector, fluid, from, from, from, to, 3/4f, to, poseStack, 0xF000F0, false, true);
			poseStack.popPose();
		});

		matrixStack.popMatrix();
	}

}
