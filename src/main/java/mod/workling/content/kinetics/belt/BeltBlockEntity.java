/*
 * Stores one belt segment's trim and casing, and keeps the block state's CASING flag in step with
 * the casing whenever it is set.
 */
package mod.workling.content.kinetics.belt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The data of one belt segment: the trim band of the connector that laid it and the casing it
 * wears.
 */
public class BeltBlockEntity extends BlockEntity {

	public enum CasingType {
		NONE, ANDESITE, BRASS
	}

	/** The trim band of a coloured belt; null for a plain one. */
	public BeltTrim trim;
	private CasingType casing = CasingType.NONE;

	public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public void setCasingType(CasingType type) {
		casing = type;
		// Marks the entity to be saved even when the cased flag does not change.
		setChanged();
		// The state carries whether the segment is cased, since that is what the casing look reads.
		boolean cased = casing != CasingType.NONE;
		BlockState state = getBlockState();
		// The state is rewritten only when the flag flips, so switching from ANDESITE to BRASS
		// sends no block update. With no level yet, only the field changes.
		if (level != null && state.getValue(BeltBlock.CASING) != cased)
			level.setBlock(worldPosition, state.setValue(BeltBlock.CASING, cased), Block.UPDATE_ALL);
	}
}
