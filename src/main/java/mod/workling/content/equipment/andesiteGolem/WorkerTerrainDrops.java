/*
 * Breaks one block for a worker golem and moves its loot into the chest's container.
 */
package mod.workling.content.equipment.andesiteGolem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Breaks a block for a worker golem and keeps its drops in the golem's chest. */
public class WorkerTerrainDrops {

	/** What the chest has no room for drops at the broken block. */
	public static void collect(ServerLevel level, BlockPos pos, AndesiteGolemChestBlockEntity chest) {
		BlockState state = level.getBlockState(pos);
		// Drops are worked out while the block and its block entity are still there; the block
		// becomes air only afterwards.
		for (ItemStack drop : Block.getDrops(state, level, pos, level.getBlockEntity(pos))) {
			ItemStack rest = chest.getContainer().addItem(drop);
			// addItem returns what did not fit, and an empty remainder spawns nothing.
			Block.popResource(level, pos, rest);
		}
		// Setting air directly adds no drops of its own.
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}
}
