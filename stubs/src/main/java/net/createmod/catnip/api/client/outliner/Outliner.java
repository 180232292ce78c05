// Stand-in for catnip's Outliner: outlines are not drawn; each is kept by its slot so that a check can read it.
package net.createmod.catnip.api.client.outliner;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.phys.AABB;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();

    public final Map<Object, AABB> outlines = new HashMap<>();
    /** How each slot's outline is drawn. */
    public final Map<Object, OutlineParams> params = new HashMap<>();

    public static Outliner getInstance() {
        return INSTANCE;
    }

    /** Shows the box in the slot, in place of what the slot showed before. */
    public OutlineParams chaseAABB(Object slot, AABB box) {
        // In this stub an outline stays in its slot until the slot is chased again. Catnip's
        // outliner removes an outline shortly after it stops being chased each tick.
        outlines.put(slot, box);
        return params.computeIfAbsent(slot, s -> new OutlineParams());
    }

    public static class OutlineParams {
        public int color = 0xFFFFFF;

        public OutlineParams colored(int color) {
            this.color = color;
            return this;
        }

        // Nothing is drawn, so a line's width and normals are not kept.
        public OutlineParams lineWidth(float width) {
            return this;
        }

        public OutlineParams disableLineNormals() {
            return this;
        }
    }
}
