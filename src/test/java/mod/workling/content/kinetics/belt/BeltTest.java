/*
 * Lays belts with BeltConnectorItem between two Z-axis shafts and checks the block states, trims,
 * picked items and registry names that result, including a climbing belt. Then it gives a middle
 * segment a brass casing and checks how BeltCasingNeighbours.look changes as stone, slabs, a
 * tunnel and a funnel are set next to it. The helper belt returns the segment east of the start,
 * which is the first inner segment only for belts running east.
 */
package mod.workling.content.kinetics.belt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlocks;
import mod.workling.AllItems;
import mod.workling.GameHost;
import mod.workling.Workling;
import mod.workling.content.kinetics.belt.item.BeltConnectorItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class BeltTest {
	/**
	 * A null trim takes the createBelts overload without a trim; any other value is passed on.
	 */
	private static BlockPos belt(ServerLevel level, BlockPos start, BlockPos end, BeltTrim trim) {
		BlockState shaft = AllBlocks.SHAFT.getDefaultState().setValue(BlockStateProperties.AXIS, Direction.Axis.Z);
		level.setBlock(start, shaft, 3);
		level.setBlock(end, shaft, 3);
		if (trim == null)
			BeltConnectorItem.createBelts(level, start, end);
		else
			BeltConnectorItem.createBelts(level, start, end, trim);
		return start.east();
	}

	/**
	 * Returns the item a pick on the block gives, with false as the fourth argument and the host
	 * player as the picker.
	 */
	private static ItemStack pick(ServerLevel level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		return state.getBlock().getCloneItemStack(level, pos, state, false, GameHost.player(level));
	}

	@Test
	void connectorsLayBeltsThatKeepTheirTrim() {
		ServerLevel level = GameHost.level();
		belt(level, new BlockPos(0, 0, 0), new BlockPos(3, 0, 0), BeltTrim.LAPIS);
		// Every block from x = 0 to 3 turns into belt, shaft ends included: flat, facing east,
		// uncased, and each holding the lapis trim.
		for (int x = 0; x <= 3; x++) {
			BlockState state = level.getBlockState(new BlockPos(x, 0, 0));
			assertEquals(List.of(BeltSlope.HORIZONTAL, Direction.EAST, false),
				List.of(state.getValue(BeltBlock.SLOPE), state.getValue(BeltBlock.HORIZONTAL_FACING), state.getValue(BeltBlock.CASING)));
			assertSame(BeltTrim.LAPIS, ((BeltBlockEntity) level.getBlockEntity(new BlockPos(x, 0, 0))).trim);
		}
		// Picking a lapis belt gives the lapis connector, which is registered as
		// lapis_belt_connector.
		assertTrue(AllItems.TRIMMED_BELT_CONNECTORS.get(BeltTrim.LAPIS).isIn(pick(level, new BlockPos(1, 0, 0))));
		assertSame(AllItems.TRIMMED_BELT_CONNECTORS.get(BeltTrim.LAPIS).get(), BuiltInRegistries.ITEM.getValue(Workling.asResource("lapis_belt_connector")));

		// Without a trim the segment stores null and picks the plain belt_connector.
		BlockPos plain = belt(level, new BlockPos(0, 0, 5), new BlockPos(2, 0, 5), null);
		assertNull(((BeltBlockEntity) level.getBlockEntity(plain)).trim);
		assertTrue(AllItems.BELT_CONNECTOR.isIn(pick(level, plain)));
		assertSame(AllItems.BELT_CONNECTOR.get(), BuiltInRegistries.ITEM.getValue(Workling.asResource("belt_connector")));

		// A diagonal belt climbs one block per segment towards its facing.
		belt(level, new BlockPos(0, 0, 9), new BlockPos(2, 2, 9), null);
		// Going from (0, 0, 9) to (2, 2, 9), the middle segment (1, 1, 9) slopes UP.
		assertSame(BeltSlope.UP, level.getBlockState(new BlockPos(1, 1, 9)).getValue(BeltBlock.SLOPE));
	}

	@Test
	void casingLookFollowsTheNeighbours() {
		ServerLevel level = GameHost.level();
		// belt returns (1, 0, 0), so at is (2, 0, 0), the middle of a belt running from x = 0 to
		// 4.
		BlockPos at = belt(level, new BlockPos(0, 0, 0), new BlockPos(4, 0, 0), null).east();
		BlockState uncased = level.getBlockState(at);
		assertTrue(BeltCasingNeighbours.look(level, at, uncased).legacy());
		((BeltBlockEntity) level.getBlockEntity(at)).setCasingType(BeltBlockEntity.CasingType.BRASS);
		BlockState cased = level.getBlockState(at);
		assertTrue(BeltCasingNeighbours.look(level, at, cased).alone());

		level.setBlock(at.north(), Blocks.STONE.defaultBlockState(), 3);
		level.setBlock(at.above(), Blocks.STONE.defaultBlockState(), 3);
		// Full stone to the north and on top gives a Look with false and the sets {NORTH} and
		// {SOUTH}.
		assertEquals(new BeltCasingNeighbours.Look(false, Set.of(Direction.NORTH), Set.of(Direction.SOUTH)), BeltCasingNeighbours.look(level, at, cased));
		level.setBlock(at.above(), Blocks.AIR.defaultBlockState(), 3);
		level.setBlock(at.north(), Blocks.STONE_SLAB.defaultBlockState(), 3);
		// With the top cleared, a slab to the north counts as nothing, and the look is alone
		// again.
		assertTrue(BeltCasingNeighbours.look(level, at, cased).alone());

		// A brass tunnel on top, or an andesite funnel to the south, turns the look back to
		// legacy.
		level.setBlock(at.above(), AllBlocks.BRASS_TUNNEL.getDefaultState(), 3);
		assertTrue(BeltCasingNeighbours.look(level, at, cased).legacy());
		level.setBlock(at.above(), Blocks.AIR.defaultBlockState(), 3);
		level.setBlock(at.south(), AllBlocks.ANDESITE_FUNNEL.getDefaultState(), 3);
		assertTrue(BeltCasingNeighbours.look(level, at, cased).legacy());
		// Asking with a stone state at a position above the belt gives legacy as well.
		assertTrue(BeltCasingNeighbours.look(level, at.above(), Blocks.STONE.defaultBlockState()).legacy());
	}
}
