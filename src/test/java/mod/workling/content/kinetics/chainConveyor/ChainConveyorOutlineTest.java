/*
 * Reads the chain conveyor's outline through SchematicTableOutlineTest.outline and checks the
 * point list: an even count, every point between heights 0 and 1, and points on the corners of the
 * round wheel. With a lift and shape selected in the interaction handler, the outline is null.
 */
package mod.workling.content.kinetics.chainConveyor;

import static mod.workling.content.schematics.table.SchematicTableOutlineTest.outline;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlocks;
import mod.workling.GameHost;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.Shapes;

import org.joml.Vector3f;

class ChainConveyorOutlineTest {
    @Test
    void roundOutlineUnlessALiftIsSelected() {
        GameHost.mod();
        List<Vector3f> lines = outline(AllBlocks.CHAIN_CONVEYOR.getDefaultState(), true, 0xFF57E3E1);
        // Lines come as endpoint pairs, so the point count is even.
        assertEquals(0, lines.size() % 2);
        assertTrue(lines.stream().allMatch(v -> v.y >= 0 && v.y <= 1));
        // The wheel is a 16-gon with a 12 px apothem: its corners lie 12 / cos(pi / 16) px from the axis.
        double corner = 12 / Math.cos(Math.PI / 16) / 16;
        assertTrue(lines.stream().anyMatch(v -> Math.abs(Math.hypot(v.x - 0.5, v.z - 0.5) - corner) < 1e-5));
        // These are static fields, so the finally block clears them again for later tests.
        ChainConveyorInteractionHandler.selectedLift = BlockPos.ZERO;
        ChainConveyorInteractionHandler.selectedShape = Shapes.block();
        try {
            assertNull(outline(AllBlocks.CHAIN_CONVEYOR.getDefaultState(), true, 0));
        } finally {
            ChainConveyorInteractionHandler.selectedLift = null;
            ChainConveyorInteractionHandler.selectedShape = null;
        }
    }
}
