// Stand-in for Flywheel's Instance: one drawn copy of a model, kept by its instancer.
package dev.engine_room.flywheel.api.instance;

public interface Instance {
}
