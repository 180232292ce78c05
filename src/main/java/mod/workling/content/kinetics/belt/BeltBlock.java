/*
 * Defines the belt segment block. Its state holds the slope, the horizontal facing and a cased
 * flag, and each placed segment gets a block entity of the BELT type. A static test tells whether
 * the block above sits on the belt, judged from that block's collision box. The pick-block result
 * depends on the trim held by the segment's block entity.
 */
package mod.workling.content.kinetics.belt;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One segment of a belt laid between two shafts. Its state says which way it runs and whether it
 * is cased; the trim and casing material live in its {@link BeltBlockEntity}.
 */
public class BeltBlock extends Block implements EntityBlock {
	public static final BooleanProperty CASING = BooleanProperty.create("casing");
	public static final EnumProperty<BeltSlope> SLOPE = EnumProperty.create("slope", BeltSlope.class);
	public static final EnumProperty<Direction> HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;

	public BeltBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// All three properties must be registered here before any state can carry them.
		builder.add(SLOPE, HORIZONTAL_FACING, CASING);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return AllBlockEntityTypes.BELT.get().create(pos, state);
	}

	/**
	 * A block resting on the belt from above: its collision box reaches down to the bottom of its
	 * own space, so it sits on the casing. Air, plants and top slabs do not cover the belt.
	 */
	public static boolean isBlockCoveringBelt(BlockGetter level, BlockPos pos) {
		VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
		// isEmpty is tested first since an empty shape has no bounds to read. A full block has
		// minY 0 and covers the belt; a top slab starts at 0.5 and does not. The cut-off is 1/16
		// of a block.
		return !shape.isEmpty() && shape.bounds().minY < 1 / 16d;
	}

	/** A belt is picked as the connector that laid it, so a trimmed belt gives its trim's connector. */
	@Override
	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
		// A missing block entity and a null trim both fall through to the plain connector.
		if (level.getBlockEntity(pos) instanceof BeltBlockEntity belt && belt.trim != null)
			return AllItems.TRIMMED_BELT_CONNECTORS.get(belt.trim).asStack();
		return AllItems.BELT_CONNECTOR.asStack();
	}
}
