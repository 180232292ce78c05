/*
 * Connected-texture rules that a model consults face by face. A subclass chooses a face's sprite
 * shift and CTType. buildContext then tests the four neighbours in the face's plane through
 * connectsTo, and the CTType turns that context into a tile. The other hooks default to no cutout,
 * no axial sheet and no relief, so a subclass overrides only what it uses. Base is the simplest
 * case: one shift, whose own type sets the layout.
 */
package mod.workling.foundation.block.connected;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Decides how a block's faces join their neighbours: which sprite shift a face uses, which tile of it, and the
 * cutouts and relief rules {@link CTModel} applies.
 */
public abstract class ConnectedTextureBehaviour {

	/** Which neighbours in the face's plane continue the texture, seen from outside the face. */
	public static class CTContext {
		public boolean up, down, left, right;
	}

	/** A sheet whose tiles run along an axis; {@code joined} lists the directions the run continues in. */
	public record AxialSheet(CTSpriteShiftEntry entry, int index, List<Direction> joined) {
	}

	public abstract @Nullable CTSpriteShiftEntry getShift(BlockState state, RandomSource random, Direction face,
			@Nullable TextureAtlasSprite sprite);

	public abstract @Nullable CTType getDataType(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face);

	/** Whether faces hidden by a neighbour get a context too. */
	public boolean buildContextForOccludedDirections() {
		return false;
	}

	/** The box cut out of a face (min x, y, z, then max x, y, z in block units), or null for none. */
	public float @Nullable [] faceCutout(BlockGetter level, BlockPos pos, BlockState state, Direction face) {
		// Null by default, so no face has a cutout unless a subclass returns the six numbers.
		return null;
	}

	public @Nullable CTSpriteShiftEntry axialEntry(BlockState state, Direction face, TextureAtlasSprite sprite) {
		return null;
	}

	public @Nullable AxialSheet axialSheet(BlockAndTintGetter level, BlockPos pos, BlockState state, Direction face,
			TextureAtlasSprite sprite, int index) {
		return null;
	}

	/** Whether relieved sides also cover the edges they share with the sides relieved before them. */
	public boolean reliefSharesEdges() {
		return false;
	}

	/** Whether the relief runs on into a neighbour that is not the same casing. */
	public boolean reliefContinues(BlockState state, Direction face, Direction side, BlockState adjacent) {
		return false;
	}

	/** Same block, and the other block's face is not covered by another of the same block. */
	public boolean connectsTo(BlockGetter level, BlockState state, BlockPos otherPos, Direction face) {
		// Compares blocks, not states, so a neighbour of the same block in another state still
		// connects. The second test stops a face from joining a neighbour whose matching face is
		// covered by another of the same block.
		return level.getBlockState(otherPos).getBlock() == state.getBlock()
			&& level.getBlockState(otherPos.relative(face)).getBlock() != state.getBlock();
	}

	public CTContext buildContext(BlockAndTintGetter level, BlockPos pos, BlockState state, Direction face,
			CTType.ContextRequirement requirement) {
		// Seen from outside: up is north on the top face and south on the bottom, else up; right turns with the face.
		Direction up = face == Direction.UP ? Direction.NORTH : face == Direction.DOWN ? Direction.SOUTH : Direction.UP;
		// For side faces, the counter-clockwise turn is the right-hand side seen from outside; for
		// example, on a north face up is UP and right is WEST. Top and bottom faces take east as
		// right.
		Direction right = face.getAxis().isVertical() ? Direction.EAST : face.getCounterClockWise();
		CTContext context = new CTContext();
		// Each edge tests the neighbour one block along that direction in the face's plane, not
		// the block in front of the face.
		context.up = connectsTo(level, state, pos.relative(up), face);
		context.down = connectsTo(level, state, pos.relative(up.getOpposite()), face);
		context.right = connectsTo(level, state, pos.relative(right), face);
		context.left = connectsTo(level, state, pos.relative(right.getOpposite()), face);
		return context;
	}

	/** One sprite shift on every face. */
	public static class Base extends ConnectedTextureBehaviour {
		private final CTSpriteShiftEntry shift;

		public Base(CTSpriteShiftEntry shift) {
			this.shift = shift;
		}

		@Override
		public CTSpriteShiftEntry getShift(BlockState state, RandomSource random, Direction face, @Nullable TextureAtlasSprite sprite) {
			// Returned for every state and face, whatever the random source or sprite.
			return shift;
		}

		@Override
		public CTType getDataType(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face) {
			return shift.getType();
		}
	}
}
