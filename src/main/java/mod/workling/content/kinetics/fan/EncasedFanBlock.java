/*
 * Declares the encased fan block, whose only state property is the direction it faces, any of the
 * six. Every placed fan gets a block entity of the ENCASED_FAN type, and the fan's block entity
 * reads this facing to decide its air flow.
 */
package mod.workling.content.kinetics.fan;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The encased fan's block, facing the way its front points.
 */
public class EncasedFanBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public EncasedFanBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is the only property, so a fan's state is its direction alone.
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // One block entity per placed fan, of the ENCASED_FAN type.
        return AllBlockEntityTypes.ENCASED_FAN.get().create(pos, state);
    }
}
