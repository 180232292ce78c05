// Stand-in for the game's PoseStack: a stack of transforms that geometry is emitted in, worked out with JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Axis;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        stack.push(last().copy());
    }

    public void popPose() {
        stack.pop();
    }

    public Pose last() {
        return stack.peek();
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    /**
     * The game's PoseStack leaves normals alone under an equal positive scale and only flips their
     * signs under an equal negative one; this stub always applies the inverse, so a uniform scale
     * changes their length too.
     */
    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Normals take the inverse scale, so that only their direction changes.
        last().normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        mulPose(axis.rotationDegrees(degrees));
    }

    public void mulPose(Quaternionfc rotation) {
        last().pose.rotate(rotation);
        last().normal.rotate(rotation);
    }

    /** Normals take the inverse transpose of the matrix, which keeps them square to the faces under any scale. */
    public void mulPose(Matrix4fc matrix) {
        last().pose.mul(matrix);
        last().normal.mul(new Matrix3f().set(matrix).invert().transpose());
    }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        public void set(Pose other) {
            pose.set(other.pose);
            normal.set(other.normal);
        }

        public Pose copy() {
            return new Pose(new Matrix4f(pose), new Matrix3f(normal));
        }
    }
}
