// Stand-in for Flywheel's VisualizationContext: where visuals get their instancers, kept for checks.
package dev.engine_room.flywheel.api.visualization;

import dev.engine_room.flywheel.api.instance.InstancerProvider;

import net.minecraft.core.Vec3i;

public class VisualizationContext {
    private final InstancerProvider instancerProvider = new InstancerProvider();
    private final Vec3i renderOrigin;

    public VisualizationContext(Vec3i renderOrigin) {
        this.renderOrigin = renderOrigin;
    }

    public InstancerProvider instancerProvider() {
        return instancerProvider;
    }

    /** Instances are placed relative to this, to keep their coordinates small. */
    public Vec3i renderOrigin() {
        return renderOrigin;
    }
}
