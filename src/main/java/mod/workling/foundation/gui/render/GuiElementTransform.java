/*
 * Holds one static pose change that mirrors custom GUI geometry on the y axis.
 */
package mod.workling.foundation.gui.render;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Transforms for geometry drawn into the GUI.
 */
public final class GuiElementTransform {

	private GuiElementTransform() {}

	/**
	 * GUI space runs y downward. Block models in a GUI scene are stood upright by the GUI's block pass, but custom
	 * geometry is not, so it is flipped here.
	 */
	public static void flipForGuiRender(PoseStack poseStack) {
		// A negative scale on one axis also reverses the winding order of the faces drawn after
		// it.
		poseStack.scale(1, -1, 1);
	}
}
