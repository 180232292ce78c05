/*
 * Gives the shaft pump a block entity that holds speed and overstress; all saving and loading come
 * from KineticBlockEntity.
 */
package mod.workling.content.fluids.pump;

import mod.workling.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block entity of a pump: a kinetic part whose rotor turns with its shaft.
 */
public class PumpBlockEntity extends KineticBlockEntity {

    public PumpBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
