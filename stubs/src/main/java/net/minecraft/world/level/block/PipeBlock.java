// Stand-in for the game's PipeBlock: a block that connects on any of its six sides.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PipeBlock extends Block {
    /**
     * Iterates in no fixed order, unlike the game's map, which follows Direction order.
     */
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(Direction.DOWN, BlockStateProperties.DOWN,
            Direction.UP, BlockStateProperties.UP, Direction.NORTH, BlockStateProperties.NORTH, Direction.SOUTH, BlockStateProperties.SOUTH,
            Direction.WEST, BlockStateProperties.WEST, Direction.EAST, BlockStateProperties.EAST);

    public PipeBlock(Properties properties) {
        super(properties);
    }
}
