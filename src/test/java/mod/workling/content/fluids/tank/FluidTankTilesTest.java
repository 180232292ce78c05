/*
 * Builds a 3×3×3 block of fluid tanks with one window block, lets a level tick join them, and
 * checks the tile names FluidTankTiles.tileFor gives blocks by their place in the tank. It also
 * checks that a creative tank stacks with another creative tank but not with a normal tank beside
 * it, and that breaking a block re-forms the tank from what is left.
 */
package mod.workling.content.fluids.tank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlocks;
import mod.workling.GameHost;
import mod.workling.api.connectivity.ConnectivityHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

class FluidTankTilesTest {
    /**
     * Reads the block's current state so tileFor always sees what the level holds.
     */
    private static String tile(Level level, BlockPos pos) {
        return FluidTankTiles.tileFor(level, pos, level.getBlockState(pos));
    }

    @Test
    void tankBlocksJoinAndNameTheirTiles() {
        ServerLevel level = GameHost.level();
        BlockState tank = AllBlocks.FLUID_TANK.getDefaultState();
        BlockPos window = new BlockPos(2, 2, 1);
        // Fills every position from the origin to (2, 2, 2), making only (2, 2, 1) a window.
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(2, 2, 2)))
            level.setBlock(p, p.equals(window) ? tank.setValue(FluidTankBlock.SHAPE, FluidTankBlock.Shape.WINDOW) : tank, 3);
        // The join is checked only after a tick, as the test does after each change to the blocks.
        level.tick();
        assertTrue(ConnectivityHandler.isConnected(level, BlockPos.ZERO, new BlockPos(2, 2, 2)));
        // The two numbers follow x then z inside the tank: (1, 1, 0) gives 1_0 and the window at
        // (2, 2, 1) gives 2_1, while the layer decides bottom, middle or top.
        assertEquals("fluid_tank/tile/3x3_0_0_bottom", tile(level, BlockPos.ZERO));
        assertEquals("fluid_tank/tile/3x3_1_0_middle", tile(level, new BlockPos(1, 1, 0)));
        assertEquals("fluid_tank/tile/3x3_2_1_top_window", tile(level, window));
        // The centre (1, 1, 1) is boxed in on every side and gets no tile.
        assertNull(tile(level, new BlockPos(1, 1, 1)));

        // A creative tank put on top of another joins it; a normal tank beside them stays apart.
        BlockPos creative = new BlockPos(10, 0, 0);
        level.setBlock(creative, AllBlocks.CREATIVE_FLUID_TANK.getDefaultState(), 3);
        level.setBlock(creative.east(), tank, 3);
        level.tick();
        // The second creative tank is added only after the first has had a tick.
        level.setBlock(creative.above(), AllBlocks.CREATIVE_FLUID_TANK.getDefaultState(), 3);
        level.tick();
        // The lower creative tank is named as the bottom of a one-wide stack.
        assertEquals("creative_fluid_tank/tile/1x1_0_0_bottom", tile(level, creative));
        assertFalse(ConnectivityHandler.isConnected(level, creative, creative.east()));

        // Breaking the top centre takes the tank apart; the two layers below join again.
        level.destroyBlock(new BlockPos(1, 2, 1), false);
        level.tick();
        // With the top centre gone, y = 1 is the top layer of what remains, so (0, 1, 0) now reads
        // 3x3_0_0_top.
        assertEquals("fluid_tank/tile/3x3_0_0_top", tile(level, new BlockPos(0, 1, 0)));
    }
}
