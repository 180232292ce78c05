/*
 * Keeps the state a golem chest needs from its golem: the items it carries, the game time it was
 * made, its chest's position and its custom name as plain text. On each server tick the golem
 * checks that the block entity at its chest still names it as its golem. If not, it spills its
 * load and removes itself. Until setChest is called, the golem is bound to nothing and is never
 * removed this way.
 */
package mod.workling.content.equipment.andesiteGolem;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * A golem that belongs to a golem chest. Only the state its chest packs and restores lives here.
 */
public abstract class ChestGolem extends LivingEntity {

	/**
	 * getCarried hands out this live list, and callers add and remove stacks on it directly.
	 * updateHeldItem must run after a change for the hand to show it.
	 */
	private final List<ItemStack> carried = new ArrayList<>();
	private long createdGameTime;
	private BlockPos chest;

	protected ChestGolem(EntityType<? extends ChestGolem> type, Level level) {
		super(type, level);
		// Stamped with the level's clock at construction; setCreatedGameTime overwrites it with
		// any other value.
		createdGameTime = level.getGameTime();
	}

	public long getCreatedGameTime() {
		return createdGameTime;
	}

	public void setCreatedGameTime(long createdGameTime) {
		this.createdGameTime = createdGameTime;
	}

	/** The chest the golem belongs to and returns to. */
	public void setChest(BlockPos chest) {
		this.chest = chest;
	}

	/** What the golem has picked up and not yet brought to its chest. */
	public List<ItemStack> getCarried() {
		return carried;
	}

	/**
	 * A golem lives for its chest: once the chest is gone, or packed or released it, the golem drops what it still
	 * carries and leaves the world.
	 */
	@Override
	public void tick() {
		super.tick();
		// Only the server judges the link. A golem with no chest set, or whose chest's block
		// entity still returns this exact entity, lives on. No block entity, another kind of block
		// entity, or one naming another golem ends it.
		if (level().isClientSide() || chest == null
			|| level().getBlockEntity(chest) instanceof AndesiteGolemChestBlockEntity be && be.getGolem() == this)
			return;
		carried.forEach(stack -> Block.popResource(level(), blockPosition(), stack));
		carried.clear();
		discard();
	}

	/** The golem shows the first thing it carries in its hand. */
	public void updateHeldItem() {
		// copy() keeps the hand's stack apart from the list entry, so a change to one never
		// reaches the other; an empty list shows an empty hand.
		setItemSlot(EquipmentSlot.MAINHAND, carried.isEmpty() ? ItemStack.EMPTY : carried.getFirst().copy());
	}

	/**
	 * Stores only the name's text, so any styling on the custom name is not kept; nothing is
	 * written when the golem has no name.
	 */
	public void writePackedName(CompoundTag tag, DynamicOps<Tag> ops) {
		if (hasCustomName())
			tag.store("CustomName", Codec.STRING, ops, getCustomName().getString());
	}

	public void readPackedName(CompoundTag tag, DynamicOps<Tag> ops) {
		// A missing key leaves the current name as it is; a present one becomes a literal,
		// unstyled component.
		tag.read("CustomName", Codec.STRING, ops).ifPresent(name -> setCustomName(Component.literal(name)));
	}
}
