/*
 * Replaces a chain conveyor's block outline with a custom wireframe unless the interaction handler
 * has both a lift and a shape selected. The wireframe is built once into a static list of
 * segments. build stacks prisms and boxes given in pixel coordinates, prism turns each outline
 * polygon into bottom, top and vertical edges, and line scales every endpoint to block units.
 * roundOutline registers a renderer that moves the pose to the block relative to the camera and
 * draws each stored segment as a two-vertex line.
 */
package mod.workling.content.kinetics.chainConveyor;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;

import org.joml.Vector3f;

@EventBusSubscriber(value = Dist.CLIENT)
public class ChainConveyorOutlineClient {

    /**
     * Built during class initialisation and only read afterwards; each entry is {x0, y0, z0, x1,
     * y1, z1} in block units.
     */
    private static final List<float[]> LINES = build();

    @SubscribeEvent
    public static void roundOutline(ExtractBlockOutlineRenderStateEvent event) {
        if (!AllBlocks.CHAIN_CONVEYOR.has(event.getBlockState()))
            return;
        if (ChainConveyorInteractionHandler.selectedLift != null
                && ChainConveyorInteractionHandler.selectedShape != null)
            return;

        // Copied to an immutable position because the lambda below keeps it, and a mutable
        // position from the event could change before the renderer runs.
        BlockPos pos = event.getBlockPos().immutable();
        event.addCustomRenderer((renderState, collector, poseStack, levelRenderState) -> {
            Vec3 camera = levelRenderState.cameraRenderState.pos;
            poseStack.pushPose();
            poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);

            float lineWidth = Minecraft.getInstance().gameRenderer.gameRenderState().windowRenderState.appropriateLineWidth;
            // High contrast mode uses a fully opaque colour; otherwise black at alpha 102 of 255,
            // about 40% opacity.
            int color = renderState.highContrast() ? 0xFF57E3E1 : ARGB.black(102);

            collector.submitCustomGeometry(poseStack, RenderTypes.linesTranslucent(), (pose, vc) -> {
                Vector3f normal = new Vector3f();
                for (float[] l : LINES) {
                    // The lines render type takes the segment direction as its normal, so it is
                    // recomputed for each segment and shared by both endpoints.
                    normal.set(l[3] - l[0], l[4] - l[1], l[5] - l[2]).normalize();
                    vc.addVertex(pose, l[0], l[1], l[2]).setColor(color).setNormal(pose, normal).setLineWidth(lineWidth);
                    vc.addVertex(pose, l[3], l[4], l[5]).setColor(color).setNormal(pose, normal).setLineWidth(lineWidth);
                }
            });

            poseStack.popPose();
            return true;
        });
    }

    private static List<float[]> build() {
        List<float[]> out = new ArrayList<>();
        float[][] base = {
                {3, 3}, {6, 3}, {6, 1}, {10, 1}, {10, 3}, {13, 3},
                {13, 6}, {15, 6}, {15, 10}, {13, 10}, {13, 13}, {10, 13},
                {10, 15}, {6, 15}, {6, 13}, {3, 13}, {3, 10}, {1, 10},
                {1, 6}, {3, 6}
        };
        prism(out, base, 0f, 2.5f);
        box(out, 6, 2.5f, 6, 10, 7, 10);
        box(out, 6, 11.8f, 6, 10, 12.7f, 10);
        prism(out, polygon(12f), 7f, 10.5f);
        prism(out, polygon(13.5f), 10.5f, 11.8f);
        box(out, 0, 12.7f, 0, 16, 16, 16);
        return out;
    }

    // Regular 16-gon centred on the block with the given apothem (in pixels)
    private static float[][] polygon(float apothem) {
        float[][] p = new float[16][];
        // Converts the apothem to a circumradius. The first vertex sits at angle pi/16, so the
        // edge between it and the last vertex is flat at x = 8 + apothem; for apothem 12, r is
        // about 12.23 and that edge lies at x = 20 pixels.
        double r = apothem / Math.cos(Math.PI / 16);
        for (int i = 0; i < 16; i++) {
            double a = Math.PI / 16 + i * Math.PI / 8;
            p[i] = new float[] { (float) (8 + r * Math.cos(a)), (float) (8 + r * Math.sin(a)) };
        }
        return p;
    }

    private static void prism(List<float[]> out, float[][] xz, float y0, float y1) {
        for (int i = 0; i < xz.length; i++) {
            float[] a = xz[i];
            // Wraps to the first vertex so the loop closes; an n-vertex outline yields 3n
            // segments, so the 20-point base gives 60.
            float[] b = xz[(i + 1) % xz.length];
            line(out, a[0], y0, a[1], b[0], y0, b[1]);
            line(out, a[0], y1, a[1], b[0], y1, b[1]);
            line(out, a[0], y0, a[1], a[0], y1, a[1]);
        }
    }

    private static void box(List<float[]> out, float x0, float y0, float z0, float x1, float y1, float z1) {
        prism(out, new float[][] { { x0, z0 }, { x1, z0 }, { x1, z1 }, { x0, z1 } }, y0, y1);
    }

    private static void line(List<float[]> out, float x0, float y0, float z0, float x1, float y1, float z1) {
        out.add(new float[] { x0 / 16f, y0 / 16f, z0 / 16f, x1 / 16f, y1 / 16f, z1 / 16f });
    }
}
