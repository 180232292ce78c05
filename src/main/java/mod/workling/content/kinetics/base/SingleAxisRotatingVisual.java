/*
 * Builds one rotating instance for a block entity, oriented once from its state's axis. Later
 * updates refresh only its speed. The axis is read at construction and kept, so update never
 * re-reads the block state. The instance is relit on light updates, offered for the breaking
 * overlay and deleted with the visual.
 */
package mod.workling.content.kinetics.base;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import java.util.function.Consumer;

import mod.workling.foundation.render.AllInstanceTypes;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * One model spinning about the block's axis. The model is turned from the side it was built facing onto the
 * positive end of the axis.
 */
public class SingleAxisRotatingVisual<T extends KineticBlockEntity> extends KineticBlockEntityVisual<T> {

    protected final RotatingInstance rotatingModel;
    private final Direction.Axis axis;

    /** For models built along the vertical axis. */
    public SingleAxisRotatingVisual(VisualizationContext context, T blockEntity, float partialTick, Model model) {
        this(context, blockEntity, partialTick, Direction.UP, model);
    }

    public SingleAxisRotatingVisual(VisualizationContext context, T blockEntity, float partialTick, Direction from, Model model) {
        super(context, blockEntity, partialTick);
        // Read after the super call, which is what sets blockState; stored so update reuses it.
        axis = blockState.getValue(BlockStateProperties.AXIS);
        rotatingModel = instancerProvider().instancer(AllInstanceTypes.ROTATING, model)
                .createInstance()
                .rotateToFace(from, axis)
                .setup(blockEntity, axis)
                .setPosition(getVisualPosition());
        // Marks the freshly built instance changed so its data is uploaded.
        rotatingModel.setChanged();
    }

    @Override
    public void update(float pt) {
        // Only the speed is refreshed; the orientation from rotateToFace stays as built.
        rotatingModel.setup(blockEntity, axis).setChanged();
    }

    @Override
    public void updateLight(float partialTick) {
        relight(rotatingModel);
    }

    @Override
    protected void _delete() {
        rotatingModel.delete();
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        consumer.accept(rotatingModel);
    }
}
