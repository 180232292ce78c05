// Stand-in for the game's SubmitNodeCollector: nothing is drawn; it keeps what is submitted so that a check can read it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3f;

public class SubmitNodeCollector {
    /** Each custom-geometry submission, with the vertex positions its renderer emitted. */
    public final List<CustomGeometry> customGeometry = new ArrayList<>();

    public record CustomGeometry(RenderType renderType, List<Vector3f> vertices) {
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    /** The renderer runs at once, into a buffer that keeps the positions. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<Vector3f> vertices = new ArrayList<>();
        renderer.render(poseStack.last(), new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) {
                vertices.add(new Vector3f(x, y, z));
                return this;
            }
        });
        customGeometry.add(new CustomGeometry(renderType, vertices));
    }
}
