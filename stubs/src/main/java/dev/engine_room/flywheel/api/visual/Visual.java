// Stand-in for Flywheel's Visual: the instances drawing one thing, updated and deleted by the engine.
package dev.engine_room.flywheel.api.visual;

public interface Visual {
    void update(float partialTick);

    void delete();
}
