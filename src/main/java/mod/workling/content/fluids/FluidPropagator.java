/*
 * Holds static helpers for fluid routing. One reads a pipe's connections to find a straight run;
 * the other asks the level for a fluid handler on one side of a block.
 */
package mod.workling.content.fluids;

import mod.workling.content.fluids.pipes.FluidPipeBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.jetbrains.annotations.Nullable;

/**
 * How fluid finds its way between pipes and the blocks they meet.
 */
public final class FluidPropagator {
    /**
     * Private so the helper class is never instantiated.
     */
    private FluidPropagator() {
    }

    /** The axis of a pipe that runs straight through, connected on both ends of one axis and nowhere else; else null. */
    public static @Nullable Direction.Axis getStraightPipeAxis(BlockState state) {
        if (!(state.getBlock() instanceof FluidPipeBlock))
            return null;
        Direction.Axis axis = null;
        int connections = 0;
        for (Direction side : Direction.values()) {
            if (state.getValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side))) {
                connections++;
                // A second connected side on another axis means a bend or a junction, so the scan
                // stops at once.
                if (axis != null && axis != side.getAxis())
                    return null;
                axis = side.getAxis();
            }
        }
        // Two sides on one axis must be its two ends, so north and south give Z. A single
        // connection, such as north alone, gives null.
        return connections == 2 ? axis : null;
    }

    /** Whether the block at the position offers a fluid handler on that side. */
    public static boolean hasFluidCapability(Level level, BlockPos pos, Direction side) {
        return level.getCapability(Capabilities.Fluid.BLOCK, pos, side) != null;
    }
}
