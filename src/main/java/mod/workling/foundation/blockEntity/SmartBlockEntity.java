/*
 * Gathers behaviours once at construction and runs a two-speed tick. The constructor asks
 * addBehaviours for a list and keys each behaviour by its type. tick runs initialize once the
 * entity has a level, then runs lazyTick every lazyTickRate ticks. Saving and loading go through
 * write and read with clientPacket false, and destroy runs just before the block entity is
 * removed.
 */
package mod.workling.foundation.blockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mod.workling.foundation.blockEntity.behaviour.BehaviourType;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity built from behaviours. Its block ticks it (see {@link mod.workling.foundation.block.IBE}); besides
 * the tick it gets a lazy tick every few ticks for work that need not run each tick.
 */
public abstract class SmartBlockEntity extends BlockEntity {

	private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new HashMap<>();
	private boolean initialized;
	private int lazyTickRate = 10;
	private int lazyTickCounter;

	public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		List<BlockEntityBehaviour> list = new ArrayList<>();
		addBehaviours(list);
		// addBehaviours runs inside the superclass constructor, before a subclass's own field
		// initialisers, so it must not rely on them. When two behaviours share a type, only the
		// later one is kept.
		list.forEach(b -> behaviours.put(b.getType(), b));
	}

	public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

	/** Runs once, on the first tick, when the block entity sits in its level. */
	public void initialize() {
	}

	public void tick() {
		// Waits for hasLevel, so an entity built before it is placed initialises on its first tick
		// in a level.
		if (!initialized && hasLevel()) {
			initialized = true;
			initialize();
		}
		// The counter starts at 0, so lazyTick runs on the first tick and then every lazyTickRate
		// ticks; for example, rate 10 runs it on ticks 1, 11 and 21. A rate of 0 or less runs it
		// every tick.
		if (--lazyTickCounter <= 0) {
			lazyTickCounter = lazyTickRate;
			lazyTick();
		}
	}

	public void lazyTick() {
	}

	public void setLazyTickRate(int rate) {
		lazyTickRate = rate;
		// Restarts the countdown, so the next lazyTick comes rate ticks later.
		lazyTickCounter = rate;
	}

	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
	}

	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		write(tag, registries, false);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, false);
	}

	/** Sends this block entity's client data to the players watching it. */
	public void sendData() {
		// Only the server sends. Passing the same state as both old and new, with UPDATE_CLIENTS,
		// asks for a client resync without any block change.
		if (level != null && !level.isClientSide())
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
	}

	/** Marks the data for saving and sends it to clients. */
	public void notifyUpdate() {
		setChanged();
		sendData();
	}

	/** Called when the block is broken, before the block entity goes. */
	public void destroy() {
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		destroy();
	}

	@SuppressWarnings("unchecked")
	public <T extends BlockEntityBehaviour> @Nullable T getBehaviour(BehaviourType<T> type) {
		// The cast is unchecked, so it holds only if each behaviour registers under its own type.
		// It returns null when no behaviour has this type.
		return (T) behaviours.get(type);
	}
}
