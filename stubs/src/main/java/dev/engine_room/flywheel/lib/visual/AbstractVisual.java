// Stand-in for Flywheel's AbstractVisual: a visual bound to its context and level, deleted once.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.visual.Visual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.world.level.Level;

public abstract class AbstractVisual implements Visual {
    protected final VisualizationContext visualizationContext;
    protected final Level level;
    protected boolean deleted;

    protected AbstractVisual(VisualizationContext context, Level level, float partialTick) {
        this.visualizationContext = context;
        this.level = level;
    }

    public InstancerProvider instancerProvider() {
        return visualizationContext.instancerProvider();
    }

    protected abstract void _delete();

    public final void delete() {
        if (deleted)
            return;
        _delete();
        deleted = true;
    }
}
