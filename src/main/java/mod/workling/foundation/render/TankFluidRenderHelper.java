package mod.workling.foundation.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.api.client.render.FluidRenderHelper;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.TypedInstance;
import net.minecraft.world.level.material.Fluid;

/**
 * Submit-pipeline helper for emitting mirrored fluid geometry using
 * {@link FluidRenderHelper} directly.
 */
public final class TankFluidRenderHelper {

    private TankFluidRenderHelper() {}

    /**
     * Submits the fluid box twice on one custom-geometry feature: once as is
     * and once mirrored along X through the box's horizontal centre.
     */
    public static void submitFluidBoxBothSides(SubmitNodeCollector queue, TypedInstance<Fluid> fluid, float xMin, float yMin, float zMin, float xMax, float yMax, float zMax, PoseStack ms, int light, boolean renderBottom) {
        float cx = (xMin + xMax) / 2f;
        queue.submitCustomGeometry(ms, RenderTypes.translucentMovingBlock(), (pose, buffer) -> {
            // A fresh PoseStack is seeded from the collector's pose, so the mirroring below never
            // changes the caller's ms.
            PoseStack ps = new PoseStack();
            ps.last()
                    .set(pose);
            FluidRenderHelper.renderFluidBox(fluid, xMin, yMin, zMin, xMax, yMax, zMax, buffer, ps, light, renderBottom, true);
            // Translate, scale, translate mirrors about x = cx. With xMin 0.125 and xMax 0.875, cx
            // is 0.5 and x 0.2 maps to 0.8. The negative scale also reverses face winding.
            ps.translate(cx, 0, 0);
            ps.scale(-1f, 1f, 1f);
            ps.translate(-cx, 0, 0);
            FluidRenderHelper.renderFluidBox(fluid, xMin, yMin, zMin, xMax, yMax, zMax, buffer, ps, light, renderBottom, true);
        });
    }
}
