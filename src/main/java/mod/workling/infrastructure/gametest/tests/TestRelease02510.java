/*
 * Builds item vaults block by block on a test platform, waits some ticks, then checks what formed.
 * The door tests build a full-length vault along X or Z and add one end layer last. They then
 * check that the controller block entity reports maximum size with its door on that end, and that
 * the connected-texture behaviour gives a cutout on that end's outer face. The wrench tests build
 * a three-layer vault, put items in the end layer and sneak-wrench that layer off with a mock
 * player. They then check that the items remain in the other two layers and that the removed
 * blocks reached the player's inventory.
 */
package mod.workling.infrastructure.gametest.tests;

import mod.workling.AllBlocks;
import mod.workling.AllItems;
import mod.workling.content.logistics.vault.ItemVaultBlock;
import mod.workling.content.logistics.vault.ItemVaultBlockEntity;
import mod.workling.content.logistics.vault.ItemVaultCTBehaviour;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemUtil;

/**
 * Regression coverage for item vault standing-door cutouts and sneak-wrench layer
 * pickup.
 */
@GameTestGroup(path = "regressions")
public class TestRelease02510 {

	/**
	 * Maps vault-relative coordinates to a template position: with xAxis, along becomes x and
	 * cross becomes z, otherwise they swap, so along 4, y 2, cross 1 is (4,2,1) on X and (1,2,4)
	 * on Z.
	 */
	private static BlockPos at(boolean xAxis, int along, int y, int cross) {
		return xAxis ? new BlockPos(along, y, cross) : new BlockPos(cross, y, along);
	}

	private static void door(WorklingGameTestHelper h, boolean reinforced, boolean xAxis, boolean far) {
		// Regular vaults are built 3 wide and 9 long, reinforced ones 5 wide and 15 long; the test
		// expects these shapes to count as maximum size.
		int width = reinforced ? 5 : 3;
		int length = reinforced ? 15 : 9;
		ItemVaultBlock block = reinforced ? AllBlocks.REINFORCED_ITEM_VAULT.get()
				: AllBlocks.ITEM_VAULT.get();
		BlockState state = block.defaultBlockState()
				.setValue(ItemVaultBlock.HORIZONTAL_AXIS, xAxis ? Direction.Axis.X : Direction.Axis.Z);
		// The end layer is skipped in the first pass and placed 8 ticks later, so it joins last;
		// far picks layer length (9 or 15), otherwise layer 1.
		int end = far ? length : 1;
		for (int along = 1; along <= length; along++) {
			if (along == end)
				continue;
			for (int y = 1; y <= width; y++)
				for (int cross = 1; cross <= width; cross++)
					h.setBlock(at(xAxis, along, y, cross), state);
		}
		h.runAfterDelay(8, () -> {
			for (int y = 1; y <= width; y++)
				for (int cross = 1; cross <= width; cross++)
					h.setBlock(at(xAxis, end, y, cross), state);
		});
		h.runAfterDelay(25, () -> {
			// The controller is reached from the block at along 1, which exists by tick 25
			// whichever end was delayed.
			ItemVaultBlockEntity c = ((ItemVaultBlockEntity) h.getLevel().getBlockEntity(
					h.absolutePos(at(xAxis, 1, 1, 1)))).getControllerBE();
			// A null controller, a vault below maximum size or a door on the other end fails
			// before the texture check.
			if (c == null || !c.isMaxSize() || c.isDoorFar() != far) {
				h.fail("door orientation/state wrong: " + reinforced + ", " + xAxis + ", " + far);
				return;
			}
			// The checked face points outward from the delayed end: along grows toward EAST on X
			// and SOUTH on Z, so the far end faces EAST or SOUTH and the near end WEST or NORTH.
			Direction face = xAxis ? (far ? Direction.EAST : Direction.WEST)
					: (far ? Direction.SOUTH : Direction.NORTH);
			// Integer division picks the middle of the cross-section: 1 + 3/2 = 2 for regular
			// vaults, 1 + 5/2 = 3 for reinforced ones.
			BlockPos center = h.absolutePos(at(xAxis, end, 1 + width / 2, 1 + width / 2));
			// The behaviour variant follows the vault variant, and a null cutout at the centre of
			// the end face fails the test.
			ItemVaultCTBehaviour ct = reinforced ? ItemVaultCTBehaviour.reinforced()
					: new ItemVaultCTBehaviour();
			if (ct.faceCutout(h.getLevel(), center, h.getLevel().getBlockState(center), face) == null) {
				h.fail("door end has no cutout: " + face + ", reinforced=" + reinforced);
				return;
			}
			h.succeed();
		});
	}

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void itemNorth(WorklingGameTestHelper h) { door(h, false, false, false); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void itemSouth(WorklingGameTestHelper h) { door(h, false, false, true); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void itemWest(WorklingGameTestHelper h) { door(h, false, true, false); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void itemEast(WorklingGameTestHelper h) { door(h, false, true, true); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void reinforcedNorth(WorklingGameTestHelper h) { door(h, true, false, false); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void reinforcedSouth(WorklingGameTestHelper h) { door(h, true, false, true); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void reinforcedWest(WorklingGameTestHelper h) { door(h, true, true, false); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void reinforcedEast(WorklingGameTestHelper h) { door(h, true, true, true); }

	private static void wrenchLayer(WorklingGameTestHelper h, boolean reinforced) {
		int width = reinforced ? 5 : 3;
		ItemVaultBlock block = reinforced ? AllBlocks.REINFORCED_ITEM_VAULT.get()
				: AllBlocks.ITEM_VAULT.get();
		BlockState state = block.defaultBlockState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X);
		// All three X-axis layers, x = 1 to 3, are placed in one pass; x = 3 is the layer the
		// wrench removes.
		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= width; y++)
				for (int z = 1; z <= width; z++)
					h.setBlock(new BlockPos(x, y, z), state);

		h.runAfterDelay(15, () -> {
			BlockPos end = new BlockPos(3, 1, 1);
			ItemVaultBlockEntity source = (ItemVaultBlockEntity) h.getLevel().getBlockEntity(h.absolutePos(end));
			// Eight diamonds go into slot 0 of the block at (3,1,1), so they start inside the
			// layer being removed.
			source.getInventoryOfBlock().set(0, ItemResource.of(new ItemStack(Items.DIAMOND)), 8);
			Player player = h.makeMockPlayer(GameType.SURVIVAL);
			player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
			BlockPos abs = h.absolutePos(end);
			// The hit is the centre of that block on its EAST face, the outer face of the x = 3
			// layer.
			BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.EAST, abs, false);
			block.onSneakWrenched(state, new UseOnContext(player, InteractionHand.MAIN_HAND, hit));

			for (int y = 1; y <= width; y++)
				for (int z = 1; z <= width; z++)
					if (h.getLevel().getBlockState(h.absolutePos(new BlockPos(3, y, z))).is(block))
						h.fail("end layer retained a block");

			// Diamonds are summed over every slot of every block in layers x = 1 and 2, so the
			// check passes wherever in those layers they landed.
			int diamonds = 0;
			for (int x = 1; x <= 2; x++)
				for (int y = 1; y <= width; y++)
					for (int z = 1; z <= width; z++) {
						ItemVaultBlockEntity be = (ItemVaultBlockEntity) h.getLevel()
								.getBlockEntity(h.absolutePos(new BlockPos(x, y, z)));
						for (int i = 0; i < be.getInventoryOfBlock().size(); i++)
							if (ItemUtil.getStack(be.getInventoryOfBlock(), i).is(Items.DIAMOND))
								diamonds += ItemUtil.getStack(be.getInventoryOfBlock(), i).getCount();
					}
			// Success needs all 8 diamonds kept and one vault item per removed block in the
			// player's inventory: 3 × 3 = 9 regular, 5 × 5 = 25 reinforced.
			if (diamonds != 8 || player.getInventory().countItem(block.asItem()) != width * width) {
				h.fail("layer inventory/pickup mismatch: " + diamonds);
				return;
			}
			h.succeed();
		});
	}

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void wrenchItemLayer(WorklingGameTestHelper h) { wrenchLayer(h, false); }

	@GameTest(template = "vault_platform", timeoutTicks = 60)
	public static void wrenchReinforcedLayer(WorklingGameTestHelper h) { wrenchLayer(h, true); }
}
