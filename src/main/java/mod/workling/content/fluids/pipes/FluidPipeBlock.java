/*
 * Gives a pipe block one boolean state property per direction, taken from PipeBlock's
 * PROPERTY_BY_DIRECTION.
 */
package mod.workling.content.fluids.pipes;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A fluid pipe. Each side's flag tells whether the pipe connects there.
 */
public class FluidPipeBlock extends PipeBlock {
    public FluidPipeBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All six sides are added, so any mix of connections is a valid state.
        for (Direction side : Direction.values())
            builder.add(PROPERTY_BY_DIRECTION.get(side));
    }
}
