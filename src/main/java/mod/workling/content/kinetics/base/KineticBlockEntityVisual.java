/*
 * Gives kinetic visuals a shared base and a helper that colours their rotating instances by the
 * network's stress state, uploading only instances whose colour actually changes.
 */
package mod.workling.content.kinetics.base;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;

/**
 * The visual of a kinetic block entity.
 */
public abstract class KineticBlockEntityVisual<T extends KineticBlockEntity> extends AbstractBlockEntityVisual<T> {

    /** Red tint of the parts of an overstressed network. */
    private static final int OVERSTRESSED = 0xFFFF0000;

    public KineticBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
    }

    /** Tints the instances red while the block entity's network is overstressed, and back to white after. */
    protected void applyOverstressEffect(T be, RotatingInstance... instances) {
        // White is also RotatingInstance's starting colour, so a new instance on a calm network is
        // left untouched.
        int color = be.isOverStressed() ? OVERSTRESSED : 0xFFFFFFFF;
        for (RotatingInstance instance : instances) {
            // Only a change is uploaded.
            if (instance.color != color)
                instance.setColor(color).setChanged();
        }
    }
}
