/*
 * Exercises the area work around an andesite golem chest. It finds the next spot to pave, turns
 * grass into a dirt path while moving the leaves above it into the chest, and clears obstructions
 * either by dropping them as an item or by storing them in a chest. Paving also records an entry
 * in the level's DIRT_PATH_ORIGINS attachment.
 */
package mod.workling.content.equipment.andesiteGolem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.workling.AllAttachmentTypes;
import mod.workling.GameHost;
import mod.workling.content.equipment.golemRevival.GolemKind;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class AndesiteGolemAreaTest {
	/**
	 * Writes one block at pos and another directly above it, using update flag 3 so neighbours and
	 * clients are notified.
	 */
	static void set(ServerLevel level, BlockPos pos, Block below, Block above) {
		level.setBlock(pos, below.defaultBlockState(), 3);
		level.setBlock(pos.above(), above.defaultBlockState(), 3);
	}

	@Test
	void pavingAroundAChest() {
		var level = GameHost.level();
		BlockPos chestPos = new BlockPos(0, 1, 0), low = new BlockPos(-1, 0, -1), other = new BlockPos(1, 1, 1);
		AndesiteGolemChestBlockEntity chest = null;
		// Each kind's chest replaces the previous one at the same position, so the chest kept is
		// the last kind's block entity.
		for (GolemKind kind : GolemKind.values()) {
			level.setBlock(chestPos, kind.chest(), 3);
			chest = (AndesiteGolemChestBlockEntity) level.getBlockEntity(chestPos);
		}
		assertTrue(GolemKind.values().length >= 6);
		set(level, low, Blocks.GRASS_BLOCK, Blocks.OAK_LEAVES);
		// With a predicate that accepts everything, the grass at (-1, 0, -1) with leaves above it
		// is the spot returned.
		assertEquals(low, AndesiteGolemArea.nextPaveSpot(level, chestPos, p -> true));
		assertFalse(AndesiteGolemArea.removableObstruction(Blocks.WILDFLOWERS.defaultBlockState()));
		// Paving turns the grass into a dirt path and puts the oak leaves into chest slot 0.
		AndesiteGolemArea.pave(level, low, chest);
		assertTrue(level.getBlockState(low).is(Blocks.DIRT_PATH) && chest.getContainer().getItem(0).is(Items.OAK_LEAVES));
		assertFalse(level.getData(AllAttachmentTypes.DIRT_PATH_ORIGINS).isEmpty());

		set(level, other, Blocks.DIRT, Blocks.OAK_LEAVES);
		// Without a chest, the leaves above the dirt are removed and dropped as exactly one item
		// entity near the position.
		AndesiteGolemArea.clearObstruction(level, other);
		assertTrue(level.getBlockState(other.above()).isAir() && level.getBlockState(other).is(Blocks.DIRT));
		assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(other).inflate(2)).size());
		set(level, other, Blocks.DIRT, Blocks.CHERRY_LEAVES);
		// With a chest, the cherry leaves go to slot 1 because slot 0 already holds oak leaves;
		// the two-argument pave then converts the dirt.
		AndesiteGolemArea.clearObstruction(level, other, chest);
		AndesiteGolemArea.pave(level, other);
		assertTrue(level.getBlockState(other).is(Blocks.DIRT_PATH) && chest.getContainer().getItem(1).is(Items.CHERRY_LEAVES));
	}
}
