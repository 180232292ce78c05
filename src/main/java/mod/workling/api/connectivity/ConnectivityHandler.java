/*
 * Works in three steps. formMulti searches the boxes around a part and writes the chosen
 * controller, size and links into every part. splitMulti clears the links across a whole box,
 * using its controller's stored size. isConnected compares two parts' controllers. All box
 * geometry goes through muv and at, which turn a world position into {m, u, v} for the main axis
 * and back, so the search reads the same whatever the axis. The parts' block entities hold all the
 * state; the handler keeps none.
 */
package mod.workling.api.connectivity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Joins parts of one kind (same block, same main axis) into multiblocks and takes them apart. A part in no
 * multiblock forms the largest box around it that holds only parts of its kind, takes in other multiblocks only
 * whole and keeps to its kind's limits; so a multiblock at its limits takes no more blocks, and a part beside it
 * forms its own. Positions are worked in as {m, u, v}: m along the main axis, u and v across it.
 */
public final class ConnectivityHandler {
    private ConnectivityHandler() {}

    /** True when both positions hold parts of the same multiblock. */
    public static boolean isConnected(BlockGetter level, BlockPos pos, BlockPos other) {
        // False when either position holds no part or the first part has no controller, so two
        // lone parts are never connected.
        return level.getBlockEntity(pos) instanceof MultiBlockPart a && level.getBlockEntity(other) instanceof MultiBlockPart b
                && a.getController() != null && a.getController().equals(b.getController());
    }

    /** Makes the part and the parts it joins one multiblock, its controller at the box's lowest corner. */
    public static <T extends BlockEntity & MultiBlockPart> void formMulti(T be) {
        // With the part in no multiblock and a max length of at least one, the one-block box at
        // its own position always fits, so best is set by the end of the search.
        Direction.Axis axis = be.getMainConnectionAxis();
        int[] p = muv(axis, be.getBlockPos()), best = null;
        // Widths are tried from the widest down, and cross-sections from the lowest u and v. A box
        // replaces best only when its volume w * w * length is strictly larger, so on a tie the
        // first box found is kept.
        for (int w = be.getMaxWidth(); w >= 1; w--) {
            // first is the lowest layer at which a box of at most max layers holding the part can
            // start. span covers layers first to p[0] + max - 1, and each layer is read once per
            // cross-section.
            int max = be.getMaxLength(w), first = p[0] - max + 1;
            for (int u = p[1] - w + 1; u <= p[1]; u++)
                for (int v = p[2] - w + 1; v <= p[2]; v++) {
                    int[][] span = new int[2 * max - 1][];
                    for (int i = 0; i < span.length; i++)
                        span[i] = layer(be, axis, first + i, u, v, w);
                    // Layers s..e around the part's layer, each fitting, must hold every multiblock met whole.
                    int lo = p[0], hi = p[0];
                    // s walks down from the part's layer and stops at the first layer that does
                    // not fit; lo and hi gather the spans of layers s to p[0].
                    for (int s = p[0]; s >= first && span[s - first] != null; s--) {
                        lo = Math.min(lo, span[s - first][0]);
                        hi = Math.max(hi, span[s - first][1]);
                        int eLo = lo, eHi = hi;
                        // e walks up while s..e stays within max layers, and the box counts only
                        // if every multiblock met lies within s..e. Example with width 1 and max
                        // 3: the part is at m 10, a multiblock fills m 11 to 12 and a free part
                        // sits at m 9. From s 10, e 11 fails because hi is 12, and e 12 gives
                        // length 3. From s 9, e is capped at 11, so only length 2 passes. The box
                        // m 10 to 12 wins.
                        for (int e = p[0]; e < s + max && span[e - first] != null; e++) {
                            eLo = Math.min(eLo, span[e - first][0]);
                            eHi = Math.max(eHi, span[e - first][1]);
                            if (eLo >= s && eHi <= e && (best == null || w * w * (e - s + 1) > best[3] * best[3] * best[4]))
                                best = new int[] { s, u, v, w, e - s + 1 };
                        }
                    }
                }
        }
        // The controller is the box's lowest corner. Only the controller gets the width and
        // height, and the other parts read them through it.
        BlockPos controller = at(axis, best[0], best[1], best[2]);
        part(be, controller).setWidth(best[3]);
        part(be, controller).setHeight(best[4]);
        // Every part, the controller included, gets the controller's position, and each is
        // notified only after the size has been stored.
        for (BlockPos pos : box(axis, best)) {
            part(be, pos).setController(controller);
            part(be, pos).notifyMultiUpdated();
        }
    }

    /** A part going away takes its multiblock apart: the other parts belong to none until they form anew. */
    public static <T extends BlockEntity & MultiBlockPart> void splitMulti(T be) {
        // A part in no multiblock has nothing to take apart.
        BlockPos controller = be.getController();
        if (controller == null)
            return;
        // The box is rebuilt from the controller's stored size, so the controller's block entity
        // must still be present when this runs. Unlike forming, no part is notified here.
        MultiBlockPart c = part(be, controller);
        int[] o = muv(be.getMainConnectionAxis(), controller);
        for (BlockPos pos : box(be.getMainConnectionAxis(), new int[] { o[0], o[1], o[2], c.getWidth(), c.getHeight() }))
            part(be, pos).setController(null);
    }

    /**
     * The span {lo, hi} along the axis that the w x w layer at m must be taken with, or null when a block in it is
     * no part of the kind or belongs to a multiblock reaching out of the layer's cross-section.
     */
    private static int[] layer(BlockEntity be, Direction.Axis axis, int m, int u0, int v0, int w) {
        // Starts as the layer itself, and the spans of multiblocks met widen it. For example, at m
        // = 11 a multiblock whose controller is at m 11 with height 2 makes the span {11, 12}.
        int[] span = { m, m };
        for (int u = u0; u < u0 + w; u++)
            for (int v = v0; v < v0 + w; v++) {
                BlockEntity other = be.getLevel().getBlockEntity(at(axis, m, u, v));
                // A block that is not a part, has a different main axis, or is a different block
                // makes the whole layer unusable.
                if (!(other instanceof MultiBlockPart part) || part.getMainConnectionAxis() != axis
                        || other.getBlockState().getBlock() != be.getBlockState().getBlock())
                    return null;
                if (part.getController() == null)
                    continue;
                MultiBlockPart c = part(be, part.getController());
                int[] o = muv(axis, part.getController());
                // A multiblock met must sit wholly within the w x w cross-section. One that
                // reaches past any side makes the layer unusable, so multiblocks are only ever
                // taken in whole.
                if (o[1] < u0 || o[2] < v0 || o[1] + c.getWidth() > u0 + w || o[2] + c.getWidth() > v0 + w)
                    return null;
                span[0] = Math.min(span[0], o[0]);
                span[1] = Math.max(span[1], o[0] + c.getHeight() - 1);
            }
        return span;
    }

    private static MultiBlockPart part(BlockEntity be, BlockPos pos) {
        return (MultiBlockPart) be.getLevel().getBlockEntity(pos);
    }

    /**
     * For axis Y, (x, y, z) = (3, 7, 5) becomes {7, 3, 5}. at reverses each case, so at(axis, m,
     * u, v) with muv's values gives back the same position.
     */
    private static int[] muv(Direction.Axis axis, BlockPos pos) {
        return switch (axis) {
            case X -> new int[] { pos.getX(), pos.getY(), pos.getZ() };
            case Y -> new int[] { pos.getY(), pos.getX(), pos.getZ() };
            case Z -> new int[] { pos.getZ(), pos.getX(), pos.getY() };
        };
    }

    private static BlockPos at(Direction.Axis axis, int m, int u, int v) {
        return switch (axis) {
            case X -> new BlockPos(m, u, v);
            case Y -> new BlockPos(u, m, v);
            case Z -> new BlockPos(u, v, m);
        };
    }

    /** Every position of the box {m, u, v, width, length}. */
    private static Iterable<BlockPos> box(Direction.Axis axis, int[] b) {
        // The corners are the origin and the origin plus length - 1 along m and width - 1 across,
        // both inclusive; for example, {10, 0, 0, 2, 3} covers m 10 to 12 and u, v 0 to 1.
        return BlockPos.betweenClosed(at(axis, b[0], b[1], b[2]), at(axis, b[0] + b[4] - 1, b[1] + b[3] - 1, b[2] + b[3] - 1));
    }
}
