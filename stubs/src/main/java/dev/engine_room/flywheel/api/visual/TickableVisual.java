// Stand-in for Flywheel's TickableVisual: a visual the engine ticks with the game.
package dev.engine_room.flywheel.api.visual;

public interface TickableVisual extends Visual {
    /** What the engine hands a visual on each tick; the stand-in's visuals need nothing from it. */
    interface Context {
    }
}
