// Stand-in for Flywheel's PoseTransformStack: rotations about the block centre on a pose stack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.Direction;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

public class PoseTransformStack {
    private final PoseStack stack;

    PoseTransformStack(PoseStack stack) {
        this.stack = stack;
    }

    public PoseTransformStack rotateCentered(Quaternionfc rotation) {
        stack.translate(0.5f, 0.5f, 0.5f);
        stack.mulPose(rotation);
        stack.translate(-0.5f, -0.5f, -0.5f);
        return this;
    }

    /** Turns by the angle about the direction's axis, counter-clockwise when looking against the direction. */
    public PoseTransformStack rotateCentered(float radians, Direction axis) {
        return rotateCentered(new Quaternionf().setAngleAxis(radians, axis.getStepX(), axis.getStepY(), axis.getStepZ()));
    }
}
