// Stand-in for Flywheel's Model: the geometry instances are drawn with.
package dev.engine_room.flywheel.api.model;

public interface Model {
}
