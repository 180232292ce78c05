/*
 * Converts between a cell index of the twelve-cell forge and a world position. x, z and cell / 4
 * unpack a cell's column, row and layer. cellPos walks from cell 0 out to a cell, and
 * originFromCell walks the same steps backwards, so cellPos(originFromCell(p, f, c), f, c) gives
 * back p.
 */
package mod.workling.content.processing.advancedForge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Where the twelve cells of an Advanced Forge sit: two columns wide, two rows deep and three layers
 * high. Cell {@code n} lies in layer {@code n / 4}, row {@link #z} (0 front, 1 back) and column
 * {@link #x} (0 on the counter-clockwise side of the facing, 1 on the clockwise side). The
 * controller is cell 4, front left of the middle layer; the fan ports are the back cells of the
 * bottom layer (2, 3) and the lava inlets the back cells of the top layer (10, 11).
 */
public final class AdvancedForgeStructure {
    /** Number of cells, controller included. */
    public static final int CELLS = 12;

    private AdvancedForgeStructure() {
    }

    public static int x(int cell) {
        // Bit 0 is the column, so even cells are on the left and odd cells on the right.
        return cell & 1;
    }

    public static int z(int cell) {
        // Bit 1 is the row, so cells 2, 3, 6, 7, 10 and 11 are in the back row.
        return (cell >> 1) & 1;
    }

    /** Position of cell 0, seen from the given cell at {@code pos}. */
    public static BlockPos originFromCell(BlockPos pos, Direction facing, int cell) {
        // Negative distances undo cellPos. For cell 11 facing north, the walk goes one block west,
        // one block north and two blocks down.
        return pos.relative(facing.getClockWise(), -x(cell))
            .relative(facing.getOpposite(), -z(cell))
            .below(cell / 4);
    }

    public static BlockPos cellPos(BlockPos origin, Direction facing, int cell) {
        return origin.relative(facing.getClockWise(), x(cell))
            .relative(facing.getOpposite(), z(cell))
            .above(cell / 4);
    }

    /** The outer side of a fan port, where a fan may blow in beside the back. */
    public static Direction fanSide(Direction facing, int cell) {
        return outerSide(facing, cell);
    }

    /** The outer side of a lava inlet, where a pipe may join it. */
    public static Direction inletOuterSide(Direction facing, int cell) {
        return outerSide(facing, cell);
    }

    // Both ports face away from the other column.
    private static Direction outerSide(Direction facing, int cell) {
        // With facing north, cell 3 faces east and cell 2 faces west.
        return x(cell) == 1 ? facing.getClockWise() : facing.getCounterClockWise();
    }
}
