package mod.workling.content.fluids.tank;

import mod.workling.AllBlocks;
import mod.workling.api.connectivity.ConnectivityHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Works out which tile texture a fluid tank block uses, from the size of its layer,
 * its place in that layer, its vertical state and whether it has a window.
 */
public final class FluidTankTiles {
    public static final String[] STATES = {"single", "top", "middle", "bottom"};

    private FluidTankTiles() {}

    /** Folder holding the tiles for a normal or a creative tank. */
    public static String folder(boolean creative) {
        return creative ? "creative_fluid_tank" : "fluid_tank";
    }

    /**
     * For example, tileName(3, 1, 0, "bottom", true) gives "3x3_1_0_bottom_window".
     */
    public static String tileName(int n, int l, int w, String state, boolean open) {
        return n + "x" + n + "_" + l + "_" + w + "_" + state + (open ? "_window" : "");
    }

    /** The centre block of a 3-wide middle layer lies inside the tank and has no tile. */
    public static boolean isInside(int n, int l, int w, String state) {
        return n == 3 && l == 1 && w == 1 && state.equals("middle");
    }

    public static String state(BlockState state) {
        boolean top = state.getValue(FluidTankBlock.TOP), bot = state.getValue(FluidTankBlock.BOTTOM);
        // TOP and BOTTOM both set means the tank is one block tall.
        return top && bot ? "single" : top ? "top" : bot ? "bottom" : "middle";
    }

    /** {@code {n, west, north}} for a tank's place inside its (max 3-wide) layer, from the connected span around it. */
    public static int[] placeInLayer(BlockGetter level, BlockPos pos) {
        // Each run counts at most 2 connected blocks, which is enough to place a block in a layer
        // no wider than 3.
        int west = run(level, pos, Direction.WEST), east = run(level, pos, Direction.EAST),
                north = run(level, pos, Direction.NORTH), south = run(level, pos, Direction.SOUTH);
        // Width is the longer horizontal span plus this block, capped at 3. For example, 1 west
        // and 1 east gives 3, while 2 west and 2 east gives min(3, 5) = 3.
        int n = Math.min(3, Math.max(west + east, north + south) + 1);
        // The offsets are clamped to n - 1 so they always name a column inside the layer.
        return new int[]{n, Math.min(west, n - 1), Math.min(north, n - 1)};
    }

    /**
     * The tile name ({@code "<folder>/tile/<tile>"}) for this tank block, or
     * {@code null} when the block lies inside the tank.
     */
    public static @Nullable String tileFor(BlockGetter level, BlockPos pos, BlockState state) {
        int[] p = placeInLayer(level, pos);
        String st = state(state);
        if (isInside(p[0], p[1], p[2], st)) return null;
        // Any shape other than PLAIN uses the window tile.
        boolean open = state.getValue(FluidTankBlock.SHAPE) != FluidTankBlock.Shape.PLAIN;
        return folder(AllBlocks.CREATIVE_FLUID_TANK.has(state)) + "/tile/" + tileName(p[0], p[1], p[2], st, open);
    }

    private static int run(BlockGetter level, BlockPos pos, Direction dir) {
        BlockPos next = pos.relative(dir);
        if (!ConnectivityHandler.isConnected(level, pos, next)) return 0;
        // Blocks beyond two steps away are never checked.
        return ConnectivityHandler.isConnected(level, next, next.relative(dir)) ? 2 : 1;
    }
}
