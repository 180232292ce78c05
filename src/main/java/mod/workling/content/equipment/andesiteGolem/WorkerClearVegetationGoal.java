/*
 * Decides which blocks a vegetation-clearing worker golem may remove, sparing flowers.
 */
package mod.workling.content.equipment.andesiteGolem;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** What a worker golem clearing vegetation must leave standing. */
public class WorkerClearVegetationGoal {

	/** Flowers are spared. The flowers tag also holds flowering leaves, which count as leaves here. */
	public static boolean isFlower(BlockState state) {
		// A block in both tags, such as flowering leaves, is not a flower here, so removable
		// treats it as leaves.
		return state.is(BlockTags.FLOWERS) && !state.is(BlockTags.LEAVES);
	}

	/** What the goal clears: leaves, saplings, grasses, ferns and dead bushes, never a flower. */
	public static boolean removable(BlockState state) {
		// The flower check comes first, so a flower that also matches a set below is still spared.
		if (isFlower(state)) return false;
		return state.is(BlockTags.LEAVES) || state.is(BlockTags.SAPLINGS) || state.is(Blocks.SHORT_GRASS)
			|| state.is(Blocks.TALL_GRASS) || state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN) || state.is(Blocks.DEAD_BUSH);
	}
}
