/*
 * Declares the wooden encased shaft, a rotated pillar whose state adds a WOOD property that
 * defaults to oak. It has a block entity of the ENCASED_SHAFT type, and the wood lives in the
 * state, not the block entity.
 */
package mod.workling.content.kinetics.simpleRelays.encased;

import mod.workling.AllBlockEntityTypes;
import mod.workling.content.equipment.andesiteGolem.AndesiteFenceBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A shaft in a wooden casing; the wood of its state is the wood of the axle drawn inside.
 */
public class EncasedShaftBlock extends RotatedPillarBlock implements EntityBlock {

  public EncasedShaftBlock(Properties properties) {
    super(properties);
    // WOOD must already be added by createBlockStateDefinition for this default to be set.
    registerDefaultState(defaultBlockState().setValue(WoodenEncased.WOOD, AndesiteFenceBlock.Wood.OAK));
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    // Keeps the AXIS property from RotatedPillarBlock alongside the added wood.
    super.createBlockStateDefinition(builder);
    builder.add(WoodenEncased.WOOD);
  }

  @Override
  public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
    return AllBlockEntityTypes.ENCASED_SHAFT.get().create(pos, state);
  }
}
