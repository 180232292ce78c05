/*
 * Draws the shaft pump's rotor as one rotating instance that the constructor builds, points along
 * the shaft axis and places at the block. The other overrides all act on that same instance:
 * update re-applies the rotation setup from the block entity, tick applies the overstress effect,
 * and lighting, crumbling and deletion pass it on.
 */
package mod.workling.content.fluids.pump;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.TickableVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.visual.SimpleTickableVisual;

import java.util.function.Consumer;

import mod.workling.AllPartialModels;
import mod.workling.content.kinetics.base.KineticBlockEntityVisual;
import mod.workling.content.kinetics.base.RotatingInstance;
import mod.workling.foundation.render.AllInstanceTypes;

import net.minecraft.core.Direction;

public class ShaftPumpVisual extends KineticBlockEntityVisual<PumpBlockEntity> implements SimpleTickableVisual {

    protected final RotatingInstance rotor;
    /**
     * Read from the block state once in the constructor, so update reuses it rather than reading
     * the state again.
     */
    private final Direction.Axis axis;

    public ShaftPumpVisual(VisualizationContext context, PumpBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
        axis = ShaftPumpBlock.shaftAxis(blockState);
        // The partial is modelled facing east, so rotateToFace turns it onto the shaft axis before
        // setup applies the block entity's rotation about that axis.
        rotor = instancerProvider().instancer(AllInstanceTypes.ROTATING, Models.partial(AllPartialModels.SHAFT_PUMP_ROTOR))
                .createInstance()
                .rotateToFace(Direction.EAST, axis)
                .setup(blockEntity, axis)
                .setPosition(getVisualPosition());
        rotor.setChanged();
    }

    @Override public void update(float pt) { rotor.setup(blockEntity, axis).setChanged(); }

    @Override public void tick(TickableVisual.Context context) { applyOverstressEffect(blockEntity, rotor); }

    @Override
    public void updateLight(float partialTick) {
        relight(rotor);
    }

    @Override protected void _delete() { rotor.delete(); }

    @Override public void collectCrumblingInstances(Consumer<Instance> consumer) { consumer.accept(rotor); }
}
