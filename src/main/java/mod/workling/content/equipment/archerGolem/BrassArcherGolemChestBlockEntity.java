/*
 * Adds nothing to AndesiteGolemChestBlockEntity: the brass archer chest reuses its owner, golem
 * link and container, and the block entity type passed in tells the two apart.
 */
package mod.workling.content.equipment.archerGolem;

import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This is the andesite chest block entity for the brass archer golem's chest.
 */
public class BrassArcherGolemChestBlockEntity extends AndesiteGolemChestBlockEntity {

    public BrassArcherGolemChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
