/*
 * Checks golem chest block entities in two ways. Each golem kind's chest must have no filtering
 * behaviour and must accept a fixed set of sample items. A chest loaded from saved data with the
 * old filter tags must put a real filter item into its container, must not turn a plain item into
 * one, and must stop writing those tags when saved. Both tests place chests through a shared
 * helper and gather every mismatch into a list. They then fail once with all messages joined, or
 * succeed when the list is empty.
 */
package mod.workling.infrastructure.gametest.tests;

import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllItems;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;
import mod.workling.content.equipment.golemRevival.GolemKind;
import mod.workling.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import mod.workling.foundation.utility.RegistryNbt;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

@GameTestGroup(path = "regressions")
public class TestRelease0252 {

	/**
	 * Places the chest block for the kind and casts the block entity there, so kind.chest() has to
	 * yield an AndesiteGolemChestBlockEntity.
	 */
	private static AndesiteGolemChestBlockEntity chest(WorklingGameTestHelper helper, BlockPos pos, GolemKind kind) {
		helper.setBlock(pos, kind.chest());
		return (AndesiteGolemChestBlockEntity) helper.getBlockEntity(pos, BlockEntity.class);
	}

	/**
	 * Sums the counts of matching stacks over all slots; an empty container gives 0.
	 */
	private static int count(Container c, Item item) {
		int n = 0;
		for (int i = 0; i < c.getContainerSize(); i++) {
			if (c.getItem(i)
				.is(item))
				n += c.getItem(i)
					.getCount();
		}
		return n;
	}

	@GameTest(template = "empty_platform", timeoutTicks = 40)
	public static void golemChestsHaveNoLidFilter(WorklingGameTestHelper helper) {
		List<String> problems = new ArrayList<>();
		List<ItemStack> samples = List.of(new ItemStack(Items.WHEAT), new ItemStack(Items.OAK_LOG),
			new ItemStack(Items.DARK_OAK_LOG), new ItemStack(Items.ROTTEN_FLESH), new ItemStack(Items.HONEY_BOTTLE),
			new ItemStack(Items.HONEYCOMB), new ItemStack(Items.MANGROVE_ROOTS), new ItemStack(Items.CACTUS_FLOWER));
		GolemKind[] kinds = GolemKind.values();
		for (int i = 0; i < kinds.length; i++) {
			GolemKind kind = kinds[i];
			// Chests sit on a grid four per row, two blocks apart: index 5 lands at x = 1 + 1·2 =
			// 3, z = 1 + 1·2 = 3.
			AndesiteGolemChestBlockEntity be = chest(helper, new BlockPos(1 + (i % 4) * 2, 1, 1 + (i / 4) * 2), kind);
			if (be.getBehaviour(FilteringBehaviour.TYPE) != null)
				problems.add(kind.name() + " chest still has a lid filter");
			for (ItemStack sample : samples) {
				// Refusals are recorded instead of failing at once, so one run reports every kind
				// and sample that fails.
				if (!be.accepts(sample))
					problems.add(kind.name() + " chest refuses " + sample.getItem());
			}
		}
		if (!problems.isEmpty())
			helper.fail(String.join("; ", problems));
		else
			helper.succeed();
	}

	@GameTest(template = "empty_platform", timeoutTicks = 40)
	public static void legacyLidFilterIsReturned(WorklingGameTestHelper helper) {
		// Registry-aware ops are needed because the item stack codec writes registry entries into
		// the tags.
		DynamicOps<Tag> ops = RegistryNbt.ops(helper.getLevel().registryAccess());
		List<String> problems = new ArrayList<>();

		AndesiteGolemChestBlockEntity farmer = chest(helper, new BlockPos(1, 1, 1), GolemKind.FARMER);
		CompoundTag saved = new CompoundTag();
		saved.putInt("Layout", 3);
		saved.store("Filter", ItemStack.OPTIONAL_CODEC, ops, AllItems.FILTER.asStack());
		saved.putInt("FilterAmount", 64);
		saved.putBoolean("UpTo", true);
		farmer.readInventory(saved, ops);
		// Each case reads the legacy tags and runs a single lazyTick before counting, so the
		// filter must reach the container within that one tick.
		farmer.lazyTick();
		if (count(farmer.getContainer(), AllItems.FILTER.get()) != 1)
			problems.add("list filter not returned to the farmer chest");

		AndesiteGolemChestBlockEntity netherite = chest(helper, new BlockPos(4, 1, 1), GolemKind.NETHERITE);
		CompoundTag packed = new CompoundTag();
		packed.putFloat("Health", 80F);
		packed.putInt("Kills", 3);
		packed.putInt("Layout", 3);
		// The netherite chest also loads five stored bones, and both the returned attribute filter
		// and those bones must be present.
		packed.store("Storage", ItemStack.OPTIONAL_CODEC.listOf(), ops, List.of(new ItemStack(Items.BONE, 5)));
		packed.store("Filter", ItemStack.OPTIONAL_CODEC, ops, AllItems.ATTRIBUTE_FILTER.asStack());
		packed.putInt("FilterAmount", 1);
		packed.putBoolean("UpTo", false);
		netherite.readInventory(packed, ops);
		netherite.lazyTick();
		if (count(netherite.getContainer(), AllItems.ATTRIBUTE_FILTER.get()) != 1
			|| count(netherite.getContainer(), Items.BONE) != 5)
			problems.add("packed netherite chest lost its attribute filter or contents");

		AndesiteGolemChestBlockEntity lumberjack = chest(helper, new BlockPos(7, 1, 1), GolemKind.LUMBERJACK);
		CompoundTag ghost = new CompoundTag();
		ghost.putInt("Layout", 3);
		// A plain item in the Filter tag, not a filter item, must not be added to the chest: the
		// oak log count has to stay 0.
		ghost.store("Filter", ItemStack.OPTIONAL_CODEC, ops, new ItemStack(Items.OAK_LOG));
		lumberjack.readInventory(ghost, ops);
		lumberjack.lazyTick();
		if (count(lumberjack.getContainer(), Items.OAK_LOG) != 0)
			problems.add("ghost item filter was duplicated into the chest");

		// After loading and one lazy tick, saving each of the three chests must omit all three
		// filter tags and leave no PendingDrops entry.
		for (AndesiteGolemChestBlockEntity be : List.of(farmer, netherite, lumberjack)) {
			CompoundTag out = new CompoundTag();
			be.writeInventory(out, ops);
			if (out.contains("Filter") || out.contains("FilterAmount") || out.contains("UpTo"))
				problems.add("filter tags written again by " + be.getBlockState()
					.getBlock());
			if (out.contains("PendingDrops"))
				problems.add("legacy filter still pending in " + be.getBlockState()
					.getBlock());
		}

		if (!problems.isEmpty())
			helper.fail(String.join("; ", problems));
		else
			helper.succeed();
	}
}
