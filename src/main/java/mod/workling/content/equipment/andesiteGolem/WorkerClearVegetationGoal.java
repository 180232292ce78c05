package mod.workling.content.equipment.andesiteGolem;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/** What a worker golem clearing vegetation must leave standing. */
public class WorkerClearVegetationGoal {

	/** Flowers are spared. The flowers tag also holds flowering leaves, which count as leaves here. */
	public static boolean isFlower(BlockState state) {
		return state.is(BlockTags.FLOWERS) && !state.is(BlockTags.LEAVES);
	}
}
