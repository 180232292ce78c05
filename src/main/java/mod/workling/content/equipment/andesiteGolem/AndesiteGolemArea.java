package mod.workling.content.equipment.andesiteGolem;

import java.util.function.Predicate;

import mod.workling.content.equipment.wrench.DirtPathOrigins;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Static helpers for paving dirt paths around a golem chest. */
public class AndesiteGolemArea {

	/** A pavable block beside the chest, or one level below, whose block above is reachable. */
	public static @Nullable BlockPos nextPaveSpot(LevelAccessor level, BlockPos chest, Predicate<BlockPos> canReach) {
		// Scans the eight neighbours of the chest in dx-then-dz order. Each one is tried level
		// first, then one block below. The first hit is returned, or null if none qualifies.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				if (dx == 0 && dz == 0) continue;
				BlockPos beside = chest.offset(dx, 0, dz);
				// Reachability is tested on the position directly above the tile that would be
				// paved.
				if (canPave(level, beside) && canReach.test(beside.above())) return beside;
				if (canPave(level, beside.below()) && canReach.test(beside))
					return beside.below();
			}
		}
		return null;
	}

	public static boolean canPave(LevelAccessor level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		// Only dirt or grass qualifies, and only with air or a removable plant above it.
		return (state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK))
			&& (level.getBlockState(pos.above()).isAir()
				|| removableObstruction(level.getBlockState(pos.above())));
	}

	/** Leaves, saplings and the low grasses; flowers never count. */
	public static boolean removableObstruction(BlockState state) {
		// flowers stay untouched
		if (WorkerClearVegetationGoal.isFlower(state)) return false;
		return state.is(BlockTags.LEAVES) || state.is(BlockTags.SAPLINGS)
			|| state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS)
			|| state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN);
	}

	/** Converts one tile to a dirt path, clearing the obstruction standing above it. */
	public static void pave(LevelAccessor level, BlockPos pos) {
		// canPave also guards clearObstruction, which repeats the check because it can be called
		// on its own.
		if (!canPave(level, pos)) return;
		clearObstruction(level, pos);
		// remember the original block before it becomes a path
		if (level.getBlockState(pos.above()).isAir()) {
			DirtPathOrigins.record(level, pos, level.getBlockState(pos).getBlock());
			level.setBlock(pos, Blocks.DIRT_PATH.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	/** Like {@link #pave(LevelAccessor, BlockPos)}, but the cleared obstruction's drops go to the chest. */
	public static void pave(LevelAccessor level, BlockPos pos, AndesiteGolemChestBlockEntity chest) {
		if (!canPave(level, pos)) return;
		clearObstruction(level, pos, chest);
		if (level.getBlockState(pos.above()).isAir()) {
			DirtPathOrigins.record(level, pos, level.getBlockState(pos).getBlock());
			level.setBlock(pos, Blocks.DIRT_PATH.defaultBlockState(), Block.UPDATE_ALL);
		}
	}

	/** Clears the obstruction above without paving; drops go to the chest on a server, otherwise into the world. */
	public static void clearObstruction(LevelAccessor level, BlockPos pos, AndesiteGolemChestBlockEntity chest) {
		if (!canPave(level, pos)) return;
		BlockPos above = pos.above();
		if (!removableObstruction(level.getBlockState(above))) return;
		// Without a chest, or when not on a server, the block breaks with its drops in the world.
		if (chest != null && level instanceof ServerLevel server)
			WorkerTerrainDrops.collect(server, above, chest);
		else
			level.destroyBlock(above, true);
	}

	/** Clears the plant matter above, leaving the dirt itself untouched. */
	public static void clearObstruction(LevelAccessor level, BlockPos pos) {
		if (!canPave(level, pos)) return;
		BlockPos above = pos.above();
		if (removableObstruction(level.getBlockState(above)))
			level.destroyBlock(above, true);
	}
}
