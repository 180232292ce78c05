/*
 * Turns the fan's facing and the sign of its kinetic speed into the direction its air moves.
 */
package mod.workling.content.kinetics.fan;

import mod.workling.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * An encased fan: turning one way it blows air out of its front, the other way it pulls air in
 * through it.
 */
public class EncasedFanBlockEntity extends KineticBlockEntity {
    public EncasedFanBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Where the air moves, or null while the fan stands still. */
    public @Nullable Direction getAirFlowDirection() {
        Direction facing = getBlockState().getValue(EncasedFanBlock.FACING);
        // Facing north, speed 16 gives NORTH and speed -16 gives SOUTH. Speed 0 gives null, so
        // callers must check for it.
        return speed == 0 ? null : speed > 0 ? facing : facing.getOpposite();
    }
}
