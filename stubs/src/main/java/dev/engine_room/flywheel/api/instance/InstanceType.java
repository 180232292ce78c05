// Stand-in for Flywheel's InstanceType: makes the instances of one kind.
package dev.engine_room.flywheel.api.instance;

@FunctionalInterface
public interface InstanceType<I extends Instance> {
    I create(InstanceType<I> type, InstanceHandle handle);
}
