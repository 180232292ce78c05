// Stand-in for the game's PoseStack: the current transform that geometry is emitted in.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose(new Matrix4f());

    public Pose last() {
        return pose;
    }

    public void translate(float x, float y, float z) {
        pose.pose.translate(x, y, z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        pose.pose.rotate(axis.rotationDegrees(degrees));
    }

    public void scale(float x, float y, float z) {
        pose.pose.scale(x, y, z);
    }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() {
            return pose;
        }

        public void set(Pose other) {
            pose.set(other.pose);
        }
    }
}
