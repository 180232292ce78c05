/*
 * Draws a custom selection outline for the schematic table during client block-outline extraction.
 * The edge list is built once, at class load, in 1/16-block units for one fixed orientation, and
 * stored in block units. Each outline event then rotates every segment to the block's facing and
 * submits it as line geometry offset from the camera. Writing-surface boxes have their corners
 * tilted before their edges are joined.
 */
package mod.workling.content.schematics.table;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;

import org.joml.Vector3f;

/**
 * Replaces the rectangular block outline with the table's shape — the base,
 * the two pedestal tiers and the tilted writing surface — in the vanilla
 * block-outline style (lines at 40% black).
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class SchematicTableOutlineClient {

    /**
     * Each entry is one segment as six floats, start x, y, z then end x, y, z, already in block
     * units.
     */
    private static final List<float[]> LINES = build();

    @SubscribeEvent
    public static void tiltedOutline(ExtractBlockOutlineRenderStateEvent event) {
        if (!AllBlocks.SCHEMATIC_TABLE.has(event.getBlockState()))
            return;
        Direction facing = event.getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        // Quarter turns from the stored shape to the block's facing: a 2D data value of 0 gives (0
        // + 2) % 4 = 2 turns, and a value of 2 gives none.
        int turns = (facing.get2DDataValue() + 2) % 4;
        // An immutable copy is captured because the renderer below runs after this handler
        // returns.
        BlockPos pos = event.getBlockPos().immutable();

        event.addCustomRenderer((renderState, collector, poseStack, levelRenderState) -> {
            Vec3 camera = levelRenderState.cameraRenderState.pos;
            poseStack.pushPose();
            // Segment coordinates are relative to the block's corner, so the pose is shifted by
            // the block position minus the camera position.
            poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);

            float width = Minecraft.getInstance().gameRenderer.gameRenderState().windowRenderState.appropriateLineWidth;
            // Normal mode uses black at alpha 102 of 255 (40%).
            int color = renderState.highContrast() ? 0xFF57E3E1 : ARGB.black(102);

            collector.submitCustomGeometry(poseStack, RenderTypes.linesTranslucent(), (pose, vc) -> {
                Vector3f normal = new Vector3f();
                for (float[] l : LINES) {
                    float[] a = turn(l[0], l[1], l[2], turns);
                    float[] b = turn(l[3], l[4], l[5], turns);
                    // Both vertices carry the segment's unit direction as their normal.
                    normal.set(b[0] - a[0], b[1] - a[1], b[2] - a[2]).normalize();
                    vc.addVertex(pose, a[0], a[1], a[2]).setColor(color).setNormal(pose, normal).setLineWidth(width);
                    vc.addVertex(pose, b[0], b[1], b[2]).setColor(color).setNormal(pose, normal).setLineWidth(width);
                }
            });
            poseStack.popPose();
            return true;
        });
    }

    /** The model's "south" shape rotated by {@code turns} clockwise quarter turns. */
    private static float[] turn(float x, float y, float z, int turns) {
        for (int i = 0; i < turns; i++) {
            // Maps (x, z) to (1 - z, x), which keeps the block centre (0.5, 0.5) fixed; for
            // example (0, 0) becomes (1, 0), then (1, 1) on a second turn.
            float nx = 1 - z;
            z = x;
            x = nx;
        }
        return new float[] { x, y, z };
    }

    /** Edges of the outline in "south" orientation, 1/16 block units. */
    private static List<float[]> build() {
        List<float[]> out = new ArrayList<>();
        box(out, 2, 0, 2, 14, 2, 14);          // base
        box(out, 6, 2, 6, 10, 9.5f, 10);       // lower pedestal
        box(out, 4, 9.5f, 4, 12, 11, 12);      // upper pedestal
        tiltedBox(out, 0, 11, 1, 16, 12.7f, 15);  // lowest leaf
        tiltedBox(out, 0, 12.7f, 13.6f, 16, 13.6f, 14.8f); // middle leaf tail
        return out;
    }

    /**
     * A box tilted with the writing surface: its eight corners are tilted,
     * then joined by the box's twelve edges.
     */
    private static void tiltedBox(List<float[]> out, float x0, float y0, float z0, float x1, float y1, float z1) {
        float[][] c = new float[8][];
        int i = 0;
        // Corner index is y bit * 4 + z bit * 2 + x bit, so 0 is (x0, y0, z0) and 7 is (x1, y1,
        // z1).
        for (float y : new float[] { y0, y1 })
            for (float z : new float[] { z0, z1 })
                for (float x : new float[] { x0, x1 })
                    c[i++] = tilt(x, y, z);
        // Each pair differs in one bit: the first four along x, the next four along z, the last
        // four along y.
        int[][] edges = { {0,1},{2,3},{4,5},{6,7},{0,2},{1,3},{4,6},{5,7},{0,4},{1,5},{2,6},{3,7} };
        for (int[] e : edges)
            line(out, c[e[0]], c[e[1]]);
    }

    /** Tilts a point by -22.5° about the x-parallel axis through y = 11.5, z = 8. */
    private static float[] tilt(float x, float y, float z) {
        double a = Math.toRadians(-22.5);
        float dy = y - 11.5f, dz = z - 8;
        // Points on the axis stay put; a point at y = 11.5, z = 15 (dz = 7) moves to about y =
        // 14.18, z = 14.47.
        return new float[] { x, (float) (11.5 + dy * Math.cos(a) - dz * Math.sin(a)), (float) (8 + dy * Math.sin(a) + dz * Math.cos(a)) };
    }

    private static void box(List<float[]> out, float x0, float y0, float z0, float x1, float y1, float z1) {
        float[][] r = { {x0, z0}, {x1, z0}, {x1, z1}, {x0, z1} };
        // Each side of the footprint adds its bottom edge, its top edge and the vertical edge at
        // its first corner, giving twelve edges in four passes.
        for (int i = 0; i < 4; i++) {
            float[] a = r[i], b = r[(i + 1) % 4];
            line(out, new float[] { a[0], y0, a[1] }, new float[] { b[0], y0, b[1] });
            line(out, new float[] { a[0], y1, a[1] }, new float[] { b[0], y1, b[1] });
            line(out, new float[] { a[0], y0, a[1] }, new float[] { a[0], y1, a[1] });
        }
    }

    private static void line(List<float[]> out, float[] a, float[] b) {
        out.add(new float[] { a[0] / 16, a[1] / 16, a[2] / 16, b[0] / 16, b[1] / 16, b[2] / 16 });
    }
}
