package mod.workling.content.kinetics.belt;

import java.util.EnumSet;
import java.util.Set;

import mod.workling.AllBlocks;
import mod.workling.content.logistics.funnel.AbstractFunnelBlock;
import mod.workling.content.logistics.tunnel.BeltTunnelBlock;

import net.createmod.catnip.api.data.Iterate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Resolves how a belt's casing must be drawn given its surroundings: walls on sides with a flush
 * neighbouring block, posts on open sides when the belt is covered from above, or the legacy look for
 * belts that are not cased and horizontal or that have a funnel or tunnel on or next to them.
 */
public final class BeltCasingNeighbours {

	public record Look(boolean legacy, Set<Direction> walls, Set<Direction> posts) {
		/** A non-legacy piece with neither walls nor posts. */
		public boolean alone() {
			return !legacy && walls.isEmpty() && posts.isEmpty();
		}
	}

	public static final Look LEGACY = new Look(true, Set.of(), Set.of());

	/** A side block's collision box must reach at least this height. */
	private static final double SIDE_MIN_TOP = 13.0 / 16.0;
	/** ...and start no higher than this. */
	private static final double SIDE_MAX_BOTTOM = 11.0 / 16.0;
	/** Largest allowed distance between a side block's facing edge and the shared block face. */
	private static final double SIDE_MAX_GAP = 0.0626;

	private BeltCasingNeighbours() {}

	public static Look look(BlockGetter level, BlockPos pos, BlockState state) {
		// Only a cased, horizontal belt gets the new look; anything else, including any block that
		// is not a belt, is drawn legacy.
		if (!AllBlocks.BELT.has(state) || !state.getValue(BeltBlock.CASING) || state.getValue(BeltBlock.SLOPE) != BeltSlope.HORIZONTAL)
			return LEGACY;
		BlockPos above = pos.above();
		// A funnel or tunnel above or beside the belt forces the legacy look before any wall or
		// post is worked out.
		if (isFunnelOrTunnel(level.getBlockState(above)))
			return LEGACY;
		for (Direction d : Iterate.horizontalDirections) {
			if (isFunnelOrTunnel(level.getBlockState(pos.relative(d))))
				return LEGACY;
		}

		Direction.Axis along = state.getValue(BeltBlock.HORIZONTAL_FACING).getAxis();
		boolean top = BeltBlock.isBlockCoveringBelt(level, above);
		Set<Direction> walls = EnumSet.noneOf(Direction.class);
		Set<Direction> posts = EnumSet.noneOf(Direction.class);
		for (Direction side : Iterate.horizontalDirections) {
			// Sides on the belt's own axis are its ends and never get walls or posts.
			if (side.getAxis() == along)
				continue;
			// A wall wins over a post, so posts appear only on open sides under a cover.
			if (isSideBlock(level, pos.relative(side), side, along))
				walls.add(side);
			else if (top)
				posts.add(side);
		}
		return new Look(false, walls, posts);
	}

	public static boolean isFunnelOrTunnel(BlockState state) {
		return AbstractFunnelBlock.isFunnel(state) || state.getBlock() instanceof BeltTunnelBlock;
	}

	/**
	 * A block flush against the {@code side} face of a belt running along {@code along}, at least half a
	 * block long along the belt and spanning the height range between {@link #SIDE_MAX_BOTTOM} and
	 * {@link #SIDE_MIN_TOP}.
	 */
	static boolean isSideBlock(BlockGetter level, BlockPos at, Direction side, Direction.Axis along) {
		BlockState state = level.getBlockState(at);
		if (state.isAir() || AllBlocks.BELT.has(state) || isFunnelOrTunnel(state))
			return false;
		VoxelShape shape = state.getCollisionShape(level, at);
		if (shape.isEmpty())
			return false;
		AABB b = shape.bounds();
		// distance from the neighbour's face towards the belt to the shared block face
		double gap = switch (side) {
			case EAST -> b.minX;
			case WEST -> 1 - b.maxX;
			case SOUTH -> b.minZ;
			// Covers NORTH, since look only passes horizontal sides.
			default -> 1 - b.maxZ;
		};
		if (gap > SIDE_MAX_GAP)
			return false;
		double length = along == Direction.Axis.X ? b.getXsize() : b.getZsize();
		if (length < 0.5) // too short along the belt to count as a wall
			return false;
		// A bottom slab (maxY = 0.5) fails, while a full block passes.
		return b.minY <= SIDE_MAX_BOTTOM && b.maxY >= SIDE_MIN_TOP;
	}

}
