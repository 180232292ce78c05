/*
 * Lays belts between two positions. From the offset between them it picks the slope and facing and
 * builds one belt state. It then steps from start to end, placing that state on every block and
 * setting each segment's trim. The item class itself adds nothing to Item.
 */
package mod.workling.content.kinetics.belt.item;

import mod.workling.AllBlocks;
import mod.workling.content.kinetics.belt.BeltBlock;
import mod.workling.content.kinetics.belt.BeltBlockEntity;
import mod.workling.content.kinetics.belt.BeltSlope;
import mod.workling.content.kinetics.belt.BeltTrim;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * The item that joins two shafts with a belt, plain or with a trim band.
 */
public class BeltConnectorItem extends Item {

	public BeltConnectorItem(Properties properties) {
		super(properties);
	}

	/** Lays a plain belt from start to end. */
	public static void createBelts(Level level, BlockPos start, BlockPos end) {
		createBelts(level, start, end, null);
	}

	/**
	 * Lays belt segments from the shaft at start to the shaft at end, both included, so the shafts
	 * become the belt's end pulleys. Every segment gets the trim (null for a plain belt) and starts
	 * uncased.
	 */
	public static void createBelts(Level level, BlockPos start, BlockPos end, BeltTrim trim) {
		int dx = end.getX() - start.getX(), dy = end.getY() - start.getY(), dz = end.getZ() - start.getZ();
		// Flat wins when the height does not change, and vertical wins when only the height
		// changes. Otherwise the sign of dy picks UP or DOWN. A zero offset gives a single
		// HORIZONTAL segment.
		BeltSlope slope = dy == 0 ? BeltSlope.HORIZONTAL : dx == 0 && dz == 0 ? BeltSlope.VERTICAL : dy > 0 ? BeltSlope.UP : BeltSlope.DOWN;
		BlockState belt = AllBlocks.BELT.getDefaultState()
			.setValue(BeltBlock.SLOPE, slope)
			.setValue(BeltBlock.HORIZONTAL_FACING, facing(level.getBlockState(start), dx, dz))
			.setValue(BeltBlock.CASING, false);
		// Horizontal and diagonal belts move one block along their facing per segment, diagonal ones
		// one up or down as well; vertical ones only up or down.
		int length = Math.max(Math.abs(dx) + Math.abs(dz), Math.abs(dy));
		// Example: from (0, 64, 0) to (3, 67, 0) gives UP, length max(3, 3) = 3 and step (1, 1,
		// 0). Segments go from x 0, y 64 to x 3, y 67, four in all.
		BlockPos step = new BlockPos(Integer.signum(dx), Integer.signum(dy), Integer.signum(dz));
		for (int i = 0; i <= length; i++) {
			BlockPos pos = start.offset(step.getX() * i, step.getY() * i, step.getZ() * i);
			// The segment's block entity exists only after this setBlock, so the trim is set
			// afterwards.
			level.setBlock(pos, belt, Block.UPDATE_ALL);
			if (level.getBlockEntity(pos) instanceof BeltBlockEntity be)
				be.trim = trim;
		}
	}

	/**
	 * The horizontal way the belt runs; a vertical belt has none, so it faces across its shaft's
	 * axis.
	 */
	private static Direction facing(BlockState shaft, int dx, int dz) {
		// An x offset decides the facing before any z offset.
		if (dx != 0)
			return dx > 0 ? Direction.EAST : Direction.WEST;
		if (dz != 0)
			return dz > 0 ? Direction.SOUTH : Direction.NORTH;
		// A start block without an AXIS property counts as not along X and faces EAST.
		boolean alongX = shaft.hasProperty(BlockStateProperties.AXIS) && shaft.getValue(BlockStateProperties.AXIS) == Direction.Axis.X;
		return alongX ? Direction.SOUTH : Direction.EAST;
	}
}
