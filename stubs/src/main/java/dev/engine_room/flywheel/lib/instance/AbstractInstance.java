// Stand-in for Flywheel's AbstractInstance: reports changes and deletion to its instancer.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;

public abstract class AbstractInstance implements Instance {
    protected final InstanceHandle handle;

    /**
     * The type is ignored here, whereas Flywheel's AbstractInstance keeps it.
     */
    protected AbstractInstance(InstanceType<?> type, InstanceHandle handle) {
        this.handle = handle;
    }

    public void setChanged() {
        handle.setChanged();
    }

    public void delete() {
        handle.setDeleted();
    }
}
