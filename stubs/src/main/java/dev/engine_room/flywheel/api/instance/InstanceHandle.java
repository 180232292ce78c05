// Stand-in for Flywheel's InstanceHandle: an instance's link back to the instancer that keeps it.
package dev.engine_room.flywheel.api.instance;

public interface InstanceHandle {
    void setChanged();

    void setDeleted();
}
