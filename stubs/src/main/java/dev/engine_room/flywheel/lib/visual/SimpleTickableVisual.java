// Stand-in for Flywheel's SimpleTickableVisual: a visual that does its tick work in one call.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.visual.TickableVisual;

public interface SimpleTickableVisual extends TickableVisual {
    void tick(TickableVisual.Context context);
}
