/*
 * Checks the schematic table's custom block outline: outline() posts the outline event for a block
 * state, runs the first custom renderer added, and returns the line vertices in the block's own
 * space. The test checks that the lines turn with the table's facing and that stone gets no custom
 * outline.
 */
package mod.workling.content.schematics.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.workling.AllBlocks;
import mod.workling.GameHost;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SchematicTableOutlineTest {
    /** The outline's lines for a block at (2, 3, 4) seen from (1, 1, 1), moved back to block space; null for none. */
    public static List<Vector3f> outline(BlockState state, boolean highContrast, int color) {
        // Posting the event collects custom renderers from registered handlers; if none is added,
        // null is returned.
        ExtractBlockOutlineRenderStateEvent event = new ExtractBlockOutlineRenderStateEvent(new BlockPos(2, 3, 4), state);
        NeoForge.EVENT_BUS.post(event);
        if (event.customRenderers.isEmpty())
            return null;
        PoseStack poseStack = new PoseStack();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderState level = new LevelRenderState();
        // With the block at (2, 3, 4) and the camera here, vertices come out offset by (1, 2, 3),
        // which the last line subtracts to give block-local coordinates.
        level.cameraRenderState.pos = new Vec3(1, 1, 1);
        assertTrue(event.customRenderers.getFirst().render(new BlockOutlineRenderState(highContrast), collector, poseStack, level));
        // The renderer must leave the pose stack as it found it, still the identity.
        assertTrue(poseStack.last().pose().equals(new Matrix4f(), 0));
        SubmitNodeCollector.CustomGeometry lines = collector.customGeometry.getFirst();
        assertSame(RenderTypes.linesTranslucent(), lines.renderType());
        // Every vertex colour must equal the expected one.
        assertTrue(lines.colors().stream().allMatch(c -> c == color));
        return lines.vertices().stream().map(v -> v.sub(1, 2, 3)).toList();
    }

    @Test
    void tableOutlineTurnsWithItsFacing() {
        GameHost.mod();
        List<Vector3f> east = outline(AllBlocks.SCHEMATIC_TABLE.getDefaultState().setValue(SchematicTableBlock.FACING, Direction.EAST), false,
                ARGB.black(102));
        // The writing surface spans the block across its facing, so turned east it runs from z 0 to 1 and stays inside in x.
        Vector3f min = new Vector3f(1), max = new Vector3f(0);
        // min starts at 1 and max at 0 on every axis, so the vertices alone set both bounds.
        east.forEach(v -> { min.min(v); max.max(v); });
        assertEquals(0, min.z, 1e-6);
        assertEquals(1, max.z, 1e-6);
        assertTrue(min.x > 0.06f && max.x < 0.94f && min.y == 0);
        // No custom renderer is added for stone, so outline returns null.
        assertNull(outline(Blocks.STONE.defaultBlockState(), false, 0));
    }
}
