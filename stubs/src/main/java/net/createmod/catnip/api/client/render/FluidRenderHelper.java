// Stand-in for catnip's FluidRenderHelper: emits a fluid box as four corner positions per face, nothing textured.
package net.createmod.catnip.api.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction;
import net.minecraft.core.TypedInstance;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidRenderHelper {
    private FluidRenderHelper() {}

    /** Every face of the box, the bottom one only when asked for, in the order of the directions. */
    public static void renderFluidBox(TypedInstance<Fluid> fluid, float xMin, float yMin, float zMin, float xMax, float yMax, float zMax,
            VertexConsumer buffer, PoseStack ms, int light, boolean renderBottom, boolean invertGasses) {
        float[] min = { xMin, yMin, zMin }, max = { xMax, yMax, zMax };
        for (Direction face : Direction.values()) {
            if (face == Direction.DOWN && !renderBottom)
                continue;
            int a = face.getAxis().ordinal(), b = (a + 1) % 3, c = (a + 2) % 3;
            for (int corner = 0; corner < 4; corner++) {
                float[] v = new float[3];
                v[a] = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? max[a] : min[a];
                v[b] = corner < 2 ? min[b] : max[b];
                v[c] = corner == 1 || corner == 2 ? max[c] : min[c];
                // Only positions are written. The fluid, light and invertGasses arguments are
                // ignored, while catnip's helper also writes the fluid sprite's UVs, its tint
                // colour, the light and a normal for every vertex.
                buffer.addVertex(ms.last(), v[0], v[1], v[2]);
            }
        }
    }

    /** The same box as one translucent custom-geometry submission, at the pose the stack has now. */
    public static void submitFluidBox(SubmitNodeCollector collector, FluidStack fluid, float xMin, float yMin, float zMin, float xMax, float yMax,
            float zMax, PoseStack ms, int light, boolean renderBottom, boolean invertGasses) {
        collector.submitCustomGeometry(ms, RenderTypes.translucentMovingBlock(), (pose, buffer) -> {
            PoseStack at = new PoseStack();
            at.last().set(pose);
            renderFluidBox(fluid, xMin, yMin, zMin, xMax, yMax, zMax, buffer, at, light, renderBottom, invertGasses);
        });
    }
}
