// Stand-in for Flywheel's TransformStack: transform helpers over a pose stack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;

public final class TransformStack {
    private TransformStack() {}

    public static PoseTransformStack of(PoseStack stack) {
        return new PoseTransformStack(stack);
    }
}
