// Stand-in for the game's SubmitNodeCollector: nothing is drawn; it keeps what is submitted so that a check can read it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class SubmitNodeCollector {
    /** Each custom-geometry submission, with the vertex positions its renderer emitted. */
    public final List<CustomGeometry> customGeometry = new ArrayList<>();
    public final List<BlockModel> blockModels = new ArrayList<>();

    /** The pose it was submitted at; per vertex its position, colour, normal (moved by the pose) and line width. */
    public record CustomGeometry(RenderType renderType, List<Vector3f> vertices, Matrix4f pose, List<Integer> colors, List<Vector3f> normals,
            List<Float> lineWidths) {
    }

    public record BlockModel(Matrix4f pose, RenderType renderType, BlockStateModel model, BlockState state) {
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    /** The renderer runs at once, into a buffer that keeps what it is given. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        CustomGeometry kept = new CustomGeometry(renderType, new ArrayList<>(), new Matrix4f(poseStack.last().pose()), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>());
        renderer.render(poseStack.last(), new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) {
                kept.vertices.add(new Vector3f(x, y, z));
                return this;
            }

            public VertexConsumer setColor(int argb) {
                kept.colors.add(argb);
                return this;
            }

            public VertexConsumer setNormal(PoseStack.Pose pose, Vector3fc normal) {
                kept.normals.add(pose.normal().transform(new Vector3f(normal)).normalize());
                return this;
            }

            public VertexConsumer setLineWidth(float width) {
                kept.lineWidths.add(width);
                return this;
            }
        });
        customGeometry.add(kept);
    }

    public void submitBlockModel(PoseStack poseStack, RenderType renderType, BlockStateModel model, BlockState state) {
        blockModels.add(new BlockModel(new Matrix4f(poseStack.last().pose()), renderType, model, state));
    }
}
