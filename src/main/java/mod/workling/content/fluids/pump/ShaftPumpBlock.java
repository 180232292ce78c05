/*
 * Defines a shaft-driven pump block with a six-way FACING and creates its block entity from the
 * registered shaft pump type. shaftAxis turns the facing into the axis the shaft lies on.
 */
package mod.workling.content.fluids.pump;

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
 * A pump driven by a shaft that runs through it along the way it pumps.
 */
public class ShaftPumpBlock extends Block implements EntityBlock {

    /**
     * Holds all six directions, up and down included, unlike a horizontal-only facing.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public ShaftPumpBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /** The shaft runs along the pumping direction. */
    public static Direction.Axis shaftAxis(BlockState state) {
        // Opposite facings share an axis: NORTH and SOUTH both give Z, so turning the pump around
        // keeps its shaft in line.
        return state.getValue(FACING).getAxis();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return AllBlockEntityTypes.SHAFT_PUMP.get().create(pos, state);
    }
}
