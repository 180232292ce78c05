/*
 * Keeps a 27-slot container that the menu and automation both work on, plus a list of pending
 * stacks that lazyTick moves in as room appears. Saving writes the slots, any pending stacks, and
 * the golem and owner UUIDs. Loading reads either the current or the old slot key and queues a
 * migrated filter as pending. Destroying the block drops every slot and every pending stack into
 * the world.
 */
package mod.workling.content.equipment.andesiteGolem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.serialization.DynamicOps;

import mod.workling.AllItems;
import mod.workling.foundation.blockEntity.SmartBlockEntity;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * The chest a golem works from: its 27 slots, the golem it belongs to (by UUID) and the player who placed it.
 * Old chests carried a lid filter; reading their data hands a real filter item back into the chest.
 */
public class AndesiteGolemChestBlockEntity extends SmartBlockEntity {

	public static final int SIZE = 27;

	/**
	 * Forwarding setChanged marks the block entity dirty whenever the container changes, so slot
	 * edits from the menu or from automation get saved.
	 */
	private final SimpleContainer inventory = new SimpleContainer(SIZE) {
		@Override
		public void setChanged() {
			AndesiteGolemChestBlockEntity.this.setChanged();
		}
	};
	/**
	 * Wraps the same container, so automation and the menu see one set of slots.
	 */
	private final ResourceHandler<ItemResource> automation = VanillaContainerWrapper.of(inventory);
	/** Items owed to the chest that are moved in on the next lazy tick, such as a migrated lid filter. */
	private final List<ItemStack> pendingDrops = new ArrayList<>();
	protected @Nullable UUID golem;
	/** Set by {@link GolemChestLock#placed}; a chest with an owner is locked to everyone else. */
	@Nullable UUID owner;

	public AndesiteGolemChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	/** With the lid filter gone, a golem chest takes any item. */
	public boolean accepts(ItemStack stack) {
		return true;
	}

	public SimpleContainer getContainer() {
		return inventory;
	}

	/** The chest's slots for pipes, funnels and other automation. */
	public ResourceHandler<ItemResource> automationHandler() {
		return automation;
	}

	/**
	 * Pending stacks are cleared too, so nothing queued is added or dropped later.
	 */
	public void clearContent() {
		inventory.clearContent();
		pendingDrops.clear();
	}

	public void linkGolem(UUID golem) {
		this.golem = golem;
		notifyUpdate();
	}

	/** Looked up by UUID on the server; null on the client or when the entity is gone. */
	public @Nullable LivingEntity getGolem() {
		// A UUID with no entity behind it, or one naming an entity that is not living, also gives
		// null.
		if (golem != null && level instanceof ServerLevel serverLevel)
			return serverLevel.getEntity(golem) instanceof LivingEntity g ? g : null;
		return null;
	}

	public void releaseGolem() {
		golem = null;
		notifyUpdate();
	}

	/** The block's name, followed by the golem's name when it has one. */
	public Component menuTitle(MutableComponent blockName) {
		// Example: a golem named Helper gives the block's name followed by " - Helper", appended
		// onto the given component.
		LivingEntity g = getGolem();
		if (g == null || !g.hasCustomName())
			return blockName;
		return blockName.append(Component.literal(" - ")).append(g.getCustomName());
	}

	@Override
	public void lazyTick() {
		super.lazyTick();
		// Only the server moves stacks in, and only when something is pending.
		if (level == null || level.isClientSide() || pendingDrops.isEmpty())
			return;
		// What does not fit stays pending until there is room.
		List<ItemStack> left = new ArrayList<>();
		for (ItemStack stack : pendingDrops) {
			// addItem hands back what did not fit: with room for 40 of 64 pending cobblestone, 24
			// stay pending.
			ItemStack rest = inventory.addItem(stack);
			if (!rest.isEmpty())
				left.add(rest);
		}
		pendingDrops.clear();
		pendingDrops.addAll(left);
		setChanged();
	}

	/**
	 * Old data kept the slots under "Storage" and a lid filter under "Filter" (with "FilterAmount", "UpTo" and
	 * "Layout", which are dropped). A filter item comes back as a real item; any other stack there was only a
	 * ghost copy and is not created.
	 */
	public void readInventory(CompoundTag tag, DynamicOps<Tag> ops) {
		// The current key "Items" wins. "Storage" is read only when "Items" is absent, and an
		// empty list is used when neither is present.
		List<ItemStack> items = tag.read("Items", ItemStack.OPTIONAL_CODEC.listOf(), ops)
			.or(() -> tag.read("Storage", ItemStack.OPTIONAL_CODEC.listOf(), ops))
			.orElse(List.of());
		inventory.clearContent();
		// Only the first 27 stacks are placed; with a shorter list, the remaining slots stay empty
		// after the clear.
		for (int i = 0; i < Math.min(SIZE, items.size()); i++)
			inventory.setItem(i, items.get(i));
		// Clearing before reading means that reading the same data twice does not queue the filter
		// twice.
		pendingDrops.clear();
		tag.read("PendingDrops", ItemStack.CODEC.listOf(), ops).ifPresent(pendingDrops::addAll);
		// Anything under Filter other than a filter or attribute filter item is discarded. The
		// kept filter is saved later under PendingDrops, never under Filter, so it is migrated
		// only once.
		tag.read("Filter", ItemStack.OPTIONAL_CODEC, ops)
			.filter(filter -> AllItems.FILTER.isIn(filter) || AllItems.ATTRIBUTE_FILTER.isIn(filter))
			.ifPresent(pendingDrops::add);
	}

	public void writeInventory(CompoundTag tag, DynamicOps<Tag> ops) {
		List<ItemStack> items = new ArrayList<>();
		// All 27 slots are written in order, empty ones included through the optional codec, so
		// each stack returns to the same slot.
		for (int i = 0; i < SIZE; i++)
			items.add(inventory.getItem(i));
		tag.store("Items", ItemStack.OPTIONAL_CODEC.listOf(), ops, items);
		// The pending list uses the non-empty codec and is left out entirely when empty.
		if (!pendingDrops.isEmpty())
			tag.store("PendingDrops", ItemStack.CODEC.listOf(), ops, pendingDrops);
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		writeInventory(tag, registries.createSerializationContext(NbtOps.INSTANCE));
		// Golem and owner are stored as UUID strings only when set; read turns a missing key back
		// into null.
		if (golem != null)
			tag.putString("Golem", golem.toString());
		if (owner != null)
			tag.putString("Owner", owner.toString());
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		readInventory(tag, registries.createSerializationContext(NbtOps.INSTANCE));
		golem = tag.getString("Golem").map(UUID::fromString).orElse(null);
		owner = tag.getString("Owner").map(UUID::fromString).orElse(null);
	}

	/** A chest broken without being packed spills what it holds. */
	@Override
	public void destroy() {
		super.destroy();
		// Each slot is emptied as it is dropped, and then the pending stacks follow, so the entity
		// keeps nothing afterwards.
		for (int i = 0; i < SIZE; i++)
			Block.popResource(level, worldPosition, inventory.removeItemNoUpdate(i));
		pendingDrops.forEach(stack -> Block.popResource(level, worldPosition, stack));
		pendingDrops.clear();
	}
}
