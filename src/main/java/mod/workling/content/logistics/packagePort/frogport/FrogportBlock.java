/*
 * Declares the frogport block, giving it one fixed outline shape and a block entity of the
 * PACKAGE_FROGPORT type.
 */
package mod.workling.content.logistics.packagePort.frogport;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The frogport, a package port shaped as a small toad; its
 * {@link FrogportBlockEntity} may serve a stock ticker as a keeper station.
 */
public class FrogportBlock extends Block implements EntityBlock {

    public FrogportBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape for every state and context; collision follows the outline by default as
        // well.
        return AllShapes.PACKAGE_PORT;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // One block entity per placed frogport, through the registered type.
        return AllBlockEntityTypes.PACKAGE_FROGPORT.get().create(pos, state);
    }
}
