/*
 * Shares the chain-conveyor selection through two static fields, a position and a shape, that
 * client code sets and reads.
 */
package mod.workling.content.kinetics.chainConveyor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * What the player aims at on a chain conveyor: the conveyor whose lift is picked and the shape picked on it. While
 * both are set, that selection is outlined instead of the conveyor.
 */
public class ChainConveyorInteractionHandler {

    public static BlockPos selectedLift;
    public static VoxelShape selectedShape;
}
