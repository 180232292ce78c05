/*
 * Lets a block name its block entity class and type once, then get creation, lookup and ticking
 * from default methods. newBlockEntity builds from getBlockEntityType. getBlockEntityOptional and
 * withBlockEntityDo fetch the block entity by class. getTicker returns a ticker only when that
 * class is a SmartBlockEntity.
 */
package mod.workling.foundation.block;

import java.util.Optional;
import java.util.function.Consumer;

import mod.workling.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block with one kind of block entity: makes it, finds it at a position and ticks it when it is a
 * {@link SmartBlockEntity}.
 */
public interface IBE<T extends BlockEntity> extends EntityBlock {

	Class<T> getBlockEntityClass();

	BlockEntityType<? extends T> getBlockEntityType();

	default void withBlockEntityDo(BlockGetter level, BlockPos pos, Consumer<T> action) {
		// Runs the action only when a block entity of the right class is found; otherwise it does
		// nothing.
		getBlockEntityOptional(level, pos).ifPresent(action);
	}

	/** Empty when the position holds no block entity of this block's class. */
	default Optional<T> getBlockEntityOptional(BlockGetter level, BlockPos pos) {
		// ofNullable covers an empty position, and the class filter covers a block entity of
		// another class there.
		return Optional.ofNullable(level.getBlockEntity(pos))
			.filter(getBlockEntityClass()::isInstance)
			.map(getBlockEntityClass()::cast);
	}

	@Override
	default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return getBlockEntityType().create(pos, state);
	}

	@Override
	default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) {
		// Block entities that are not smart get no ticker here, so the level never ticks them
		// through this block.
		if (!SmartBlockEntity.class.isAssignableFrom(getBlockEntityClass()))
			return null;
		// The same ticker is returned on client and server, so tick runs on both sides.
		return (l, pos, s, be) -> ((SmartBlockEntity) be).tick();
	}
}
