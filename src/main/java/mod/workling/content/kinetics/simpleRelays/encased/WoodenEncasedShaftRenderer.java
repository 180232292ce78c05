/*
 * Draws encased shafts and chain drives on the non-instanced path, using a wooden axle model in
 * place of the plain shaft, and adds a scrolling chain for chain drives. extractSafe runs first:
 * after the base state is filled, it captures a lit and UV-shifted chain buffer into a
 * ChainRenderState. submitSafe later draws the base shaft and then that captured chain.
 * createRenderState must return ChainRenderState, because both methods cast or pattern-match the
 * state to it. getRenderedBlockState chooses the axle model from the block type.
 */
package mod.workling.content.kinetics.simpleRelays.encased;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import mod.workling.AllSpriteShifts;
import mod.workling.content.equipment.andesiteGolem.AndesiteFenceBlock;
import mod.workling.content.kinetics.base.KineticBlockEntity;
import mod.workling.content.kinetics.base.KineticBlockEntityRenderer;
import mod.workling.content.kinetics.chainDrive.ChainDriveBlock;
import mod.workling.content.kinetics.chainDrive.ChainDriveChain;
import mod.workling.foundation.render.CachedBufferer;
import mod.workling.foundation.render.SuperByteBufferRenderState;

import net.createmod.catnip.api.client.animation.AnimationTickHolder;
import net.createmod.catnip.api.client.render.SuperByteBuffer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WoodenEncasedShaftRenderer
    extends KineticBlockEntityRenderer<KineticBlockEntity, KineticBlockEntityRenderer.KineticRenderState> {

  /** Captured chain transform, scrolling at the chain's own speed. */
  public static class ChainRenderState extends KineticBlockEntityRenderer.KineticRenderState {
    /**
     * Non-null only when the block is a chain drive and the level cannot use Flywheel
     * visualization; a null here makes submitSafe skip the chain.
     */
    public SuperByteBufferRenderState chain;
  }

  public WoodenEncasedShaftRenderer(BlockEntityRendererProvider.Context context) {
    super(context);
  }

  @Override
  public KineticBlockEntityRenderer.KineticRenderState createRenderState() {
    return new WoodenEncasedShaftRenderer.ChainRenderState();
  }

  @Override
  protected void extractSafe(KineticBlockEntity be, KineticBlockEntityRenderer.KineticRenderState state, float partialTicks,
                             Vec3 cameraPosition) {
    super.extractSafe(be, state, partialTicks, cameraPosition);
    var chainState = (WoodenEncasedShaftRenderer.ChainRenderState) state;
    // Cleared before the branch below, so submitSafe draws no chain whenever that branch is
    // skipped.
    chainState.chain = null;

    BlockState blockState = be.getBlockState();
    // When the level supports visualization, the chain is left to the Flywheel visual, which
    // WoodenEncasedShaftVisual builds as a ChainDriveVisual.
    if (blockState.getBlock() instanceof ChainDriveBlock && !VisualizationManager.supportsVisualization(be.getLevel())) {
      SuperByteBuffer chain = CachedBufferer.partial(ChainDriveChain.partial(blockState), blockState);
      TransformStack.of(chain.getTransforms()).rotateCentered(ChainDriveChain.rotation(blockState));

      // Width of the chain sprite in atlas U units, so the scroll can be scaled from a 0..1
      // fraction into atlas space.
      float width = AllSpriteShifts.CHAIN_DRIVE_CHAIN.getTarget().getU1()
                    - AllSpriteShifts.CHAIN_DRIVE_CHAIN.getTarget().getU0();
      // Scroll grows with render time, chain speed and the block's scroll direction; the minus
      // sign sets which way the texture moves for a positive speed.
      double scroll = -ChainDriveChain.speed(be) * ChainDriveBlock.chainScrollDirection(blockState)
                      * AnimationTickHolder.getRenderTime();
      // Keeps only the fractional part, always in [0, 1), so the offset stays bounded over time:
      // 2.75 becomes 0.75 and -0.25 becomes -0.25 + 1 = 0.75.
      scroll -= Math.floor(scroll);

      // The shift is scroll * width / 2, so it never reaches half the sprite width; for example,
      // scroll 0.5 moves the UVs a quarter of the sprite width.
      chain.light(state.lightCoords).shiftUVScrolling(AllSpriteShifts.CHAIN_DRIVE_CHAIN, (float) (scroll * width / 2), 0);
      chainState.chain = SuperByteBufferRenderState.capture(chain);
    }
  }

  @Override
  protected void submitSafe(KineticBlockEntityRenderer.KineticRenderState state, PoseStack ms,
                             SubmitNodeCollector queue, CameraRenderState camera) {
    super.submitSafe(state, ms, queue, camera);

    // Also returns for any state that is not a ChainRenderState, which createRenderState never
    // produces.
    if (!(state instanceof WoodenEncasedShaftRenderer.ChainRenderState chainState) || chainState.chain == null)
      return;

    chainState.chain.submit(ms, RenderTypes.cutoutMovingBlock(), queue);
  }

  @Override
  protected BlockState getRenderedBlockState(KineticBlockEntity be) {
    // Encased shafts keep the wood read from their own state, chain drives always use oak, and any
    // other block falls back to the plain shaft; each case uses the block entity's actual rotation
    // axis.
    BlockState state = be.getBlockState();

    if (state.getBlock() instanceof EncasedShaftBlock)
      return WoodenEncased.axleState(WoodenEncased.woodOf(state), this.getRotationAxisOf(be));

    if (state.getBlock() instanceof ChainDriveBlock)
      return WoodenEncased.axleState(AndesiteFenceBlock.Wood.OAK, this.getRotationAxisOf(be));

    return KineticBlockEntityRenderer.shaft(this.getRotationAxisOf(be));
  }
}
