/*
 * Renders the chain drive as a rotating axle from the superclass plus one scrolling chain
 * instance. The chain's partial model is picked from the block state only once, at construction,
 * while setupChain reapplies position, rotation and scroll speed on every update. The chain is
 * relit, deleted and offered for crumbling alongside the superclass's instances.
 */
package mod.workling.content.kinetics.chainDrive;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;

import java.util.function.Consumer;

import mod.workling.AllSpriteShifts;
import mod.workling.content.kinetics.base.KineticBlockEntity;
import mod.workling.content.kinetics.base.SingleAxisRotatingVisual;
import mod.workling.content.processing.burner.ScrollInstance;
import mod.workling.foundation.render.AllInstanceTypes;

import net.minecraft.core.Direction;

/**
 * Axle via the given shaft {@link Model}, plus a sprite-scrolling chain instance whose
 * rotation and scroll direction are derived from the block state.
 */
public class ChainDriveVisual<T extends KineticBlockEntity> extends SingleAxisRotatingVisual<T> {

    /**
     * Owned by this visual: created in the constructor and deleted in _delete.
     */
    private final ScrollInstance chain;

    public ChainDriveVisual(VisualizationContext context, T blockEntity, float partialTick, Model axle) {
        super(context, blockEntity, partialTick, Direction.UP, axle);

        // Give the chain strand a custom motion via an instancer
        chain = instancerProvider()
                .instancer(AllInstanceTypes.SCROLLING,
                        Models.partial(ChainDriveChain.partial(blockEntity.getBlockState())))
                .createInstance();
        setupChain();
    }

    /**
     * Scroll speed is the rotation speed times 0.3, converted from degrees to radians, times the
     * 8-pixel radius, divided by 16; a speed of 32 gives about 0.084, then negated and multiplied
     * by the state's scroll direction.
     */
    private void setupChain() {
        chain.setSpriteShift(AllSpriteShifts.CHAIN_DRIVE_CHAIN, 0.5f, 1f)
                .position(getVisualPosition())
                .rotation(ChainDriveChain.rotation(blockEntity.getBlockState()))
                .speed(-ChainDriveChain.speed(blockEntity) * ChainDriveBlock.chainScrollDirection(blockEntity.getBlockState()), 0f)
                .offset(0, 0)
                .setChanged();
    }

    @Override
    public void update(float pt) {
        super.update(pt);

        // Reapplied on every update so changes in speed and state reach the chain; the partial
        // model itself is not swapped here.
        setupChain();
    }

    @Override
    public void updateLight(float partialTick) {
        super.updateLight(partialTick);

        relight(chain);
    }

    @Override
    protected void _delete() {
        super._delete();

        chain.delete();
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        super.collectCrumblingInstances(consumer);
        consumer.accept(chain);
    }
}
