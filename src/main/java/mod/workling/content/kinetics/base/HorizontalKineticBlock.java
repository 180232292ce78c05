/*
 * Gives kinetic blocks a four-way horizontal facing as their only state property; subclasses that
 * call super keep it.
 */
package mod.workling.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A kinetic block that faces one of the four horizontal directions.
 */
public abstract class HorizontalKineticBlock extends Block {

    /**
     * Limited to north, south, east and west, unlike the six-way FACING.
     */
    public static final EnumProperty<Direction> HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected HorizontalKineticBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Block's own definition adds nothing, so not calling super here loses no property.
        builder.add(HORIZONTAL_FACING);
    }
}
