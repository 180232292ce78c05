// Stand-in for the game's VertexConsumer: takes vertex positions, then the attributes of the last vertex.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    /** The position moved by the pose first. */
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f at = pose.pose().transformPosition(x, y, z, new Vector3f());
        return addVertex(at.x, at.y, at.z);
    }

    VertexConsumer setColor(int argb);

    VertexConsumer setNormal(PoseStack.Pose pose, Vector3fc normal);

    VertexConsumer setLineWidth(float width);
}
