// Stand-in for Flywheel's LightUpdatedVisual: told when the light around it changes.
package dev.engine_room.flywheel.api.visual;

public interface LightUpdatedVisual extends Visual {
    void updateLight(float partialTick);
}
