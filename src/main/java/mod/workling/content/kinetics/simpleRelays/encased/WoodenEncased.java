/*
 * Gathers the WOOD property that wooden encased blocks and the wooden axle share, lookups for it,
 * and the axle block. Both kinds of block use the same property object. So a wood read from an
 * encased block's state with woodOf can go straight into axleState to get the matching axle on a
 * given axis.
 */
package mod.workling.content.kinetics.simpleRelays.encased;

import mod.workling.AllBlocks;
import mod.workling.content.equipment.andesiteGolem.AndesiteFenceBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The wood of wooden encased parts, and the wooden axle they turn, one block state per wood and axis.
 */
public final class WoodenEncased {

  public static final EnumProperty<AndesiteFenceBlock.Wood> WOOD = EnumProperty.create("wood", AndesiteFenceBlock.Wood.class);

  /**
   * Holds only statics and is never instantiated.
   */
  private WoodenEncased() {}

  public static AndesiteFenceBlock.Wood woodOf(BlockState state) {
    // Fails for a state whose block did not add WOOD.
    return state.getValue(WOOD);
  }

  public static BlockState axleState(AndesiteFenceBlock.Wood wood, Direction.Axis axis) {
    // For example, OAK with axis Y gives the axle's state in oak, standing upright.
    return AllBlocks.WOODEN_AXLE.getDefaultState().setValue(WOOD, wood).setValue(RotatedPillarBlock.AXIS, axis);
  }

  /** The wooden axle; it exists for its models, which the encased parts draw turning. */
  public static class AxleBlock extends RotatedPillarBlock {
    public AxleBlock(Properties properties) {
      super(properties);
      // Oak by default, like the encased shaft.
      registerDefaultState(defaultBlockState().setValue(WOOD, AndesiteFenceBlock.Wood.OAK));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      super.createBlockStateDefinition(builder);
      builder.add(WOOD);
    }
  }
}
