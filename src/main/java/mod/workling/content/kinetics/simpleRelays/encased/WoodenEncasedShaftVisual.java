/*
 * Provides the Flywheel counterpart of WoodenEncasedShaftRenderer through a single static factory,
 * create, which checks the block type in order and returns on the first match. Every wooden axle
 * model here is built on the Y axis and passed with Direction.UP, unlike the renderer, which
 * builds its axle on the block entity's own rotation axis. The plain-shaft fallback uses the shaft
 * partial model and passes no direction.
 */
package mod.workling.content.kinetics.simpleRelays.encased;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;

import mod.workling.AllPartialModels;
import mod.workling.content.equipment.andesiteGolem.AndesiteFenceBlock;
import mod.workling.content.kinetics.base.KineticBlockEntity;
import mod.workling.content.kinetics.base.SingleAxisRotatingVisual;
import mod.workling.content.kinetics.chainDrive.ChainDriveBlock;
import mod.workling.content.kinetics.chainDrive.ChainDriveVisual;
import mod.workling.content.kinetics.speedController.SpeedControllerBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Picks the visual for wooden encased blocks: a {@link ChainDriveVisual} for
 * chain drives, an oak axle for speed controllers, the matching wooden axle
 * for encased shafts and a plain shaft for anything else.
 */
public final class WoodenEncasedShaftVisual {

  private WoodenEncasedShaftVisual() {}

  /**
   * Because the first matching check wins, a block that was both a chain drive and an encased
   * shaft would get the chain drive visual.
   */
  public static <T extends KineticBlockEntity> BlockEntityVisual<? super T> create(VisualizationContext context, T blockEntity,
                                                                                   float partialTick) {
    BlockState state = blockEntity.getBlockState();

    if (state.getBlock() instanceof ChainDriveBlock)
      return new ChainDriveVisual<>(
        context,
        blockEntity,
        partialTick,
        Models.block(WoodenEncased.axleState(AndesiteFenceBlock.Wood.OAK, Direction.Axis.Y))
      );

    if (state.getBlock() instanceof SpeedControllerBlock)
      return new SingleAxisRotatingVisual<>(
        context,
        blockEntity,
        partialTick,
        Direction.UP,
        Models.block(WoodenEncased.axleState(AndesiteFenceBlock.Wood.OAK, Direction.Axis.Y))
      );

    // Blocks that match none of the three types get the plain shaft partial rather than a wooden
    // axle.
    if (!(state.getBlock() instanceof EncasedShaftBlock))
      return new SingleAxisRotatingVisual<>(context, blockEntity, partialTick, Models.partial(AllPartialModels.SHAFT));

    // The wood type comes from the block state, so each wooden encased shaft shows its own wood
    // axle.
    Model model = Models.block(WoodenEncased.axleState(WoodenEncased.woodOf(state), Direction.Axis.Y));
    return new SingleAxisRotatingVisual<>(context, blockEntity, partialTick, Direction.UP, model);
  }
}
