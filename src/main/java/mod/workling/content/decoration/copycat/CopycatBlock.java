/*
 * Leaves occlusion to subclasses: each must answer, from the state and the face, whether a
 * neighbour may hide that face.
 */
package mod.workling.content.decoration.copycat;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that takes the look of the material put in it; its shape decides which of its faces a neighbour may hide.
 */
public abstract class CopycatBlock extends Block {

	protected CopycatBlock(Properties properties) {
		super(properties);
	}

	public abstract boolean canFaceBeOccluded(BlockState state, Direction face);
}
