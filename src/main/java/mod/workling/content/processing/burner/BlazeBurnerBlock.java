/*
 * Places the blaze burner block and, when the game asks for one, gives it a block entity of the
 * registered BLAZE_BURNER type. The block adds no state properties or interaction of its own.
 */
package mod.workling.content.processing.burner;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A blaze burner holding a blaze; its {@link BlazeBurnerBlockEntity} may serve
 * a stock ticker as a keeper station.
 */
public class BlazeBurnerBlock extends Block implements EntityBlock {

    public BlazeBurnerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return AllBlockEntityTypes.BLAZE_BURNER.get().create(pos, state);
    }
}
