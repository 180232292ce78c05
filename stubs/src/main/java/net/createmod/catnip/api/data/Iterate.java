// Stand-in for catnip's Iterate: fixed arrays to loop over.
package net.createmod.catnip.api.data;

import net.minecraft.core.Direction;

public final class Iterate {
    public static final Direction[] directions = Direction.values();
    public static final Direction[] horizontalDirections = { Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST };

    private Iterate() {}
}
