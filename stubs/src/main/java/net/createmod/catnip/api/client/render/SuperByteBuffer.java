// Stand-in for catnip's SuperByteBuffer: a model's buffer with the transforms, light and UV shift set on it.
package net.createmod.catnip.api.client.render;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

public class SuperByteBuffer {
    /** What the buffer was built from (a partial model or a block state), and the transform baked into it. */
    public final Object model;
    public final Matrix4f baked;
    private PoseStack transforms = new PoseStack();
    public int light;
    public SpriteShiftEntry uvShift;
    public float uvShiftU, uvShiftV;
    /** The stand-in has no mesh to write: it keeps each pose it was drawn at, with its own transforms applied. */
    public final List<Matrix4f> drawnAt = new ArrayList<>();

    public SuperByteBuffer(Object model, Matrix4f baked) {
        this.model = model;
        this.baked = baked;
    }

    public PoseStack getTransforms() {
        return transforms;
    }

    public SuperByteBuffer light(int packedLight) {
        light = packedLight;
        return this;
    }

    /** Moves the UVs within the entry's target sprite by the given offsets, wrapping round it. */
    public SuperByteBuffer shiftUVScrolling(SpriteShiftEntry entry, float u, float v) {
        uvShift = entry;
        uvShiftU = u;
        uvShiftV = v;
        return this;
    }

    /** A copy with the transforms, light and shift set so far. */
    public SuperByteBuffer copy() {
        SuperByteBuffer copy = new SuperByteBuffer(model, baked);
        copy.transforms.last().pose().set(transforms.last().pose());
        copy.transforms.last().normal().set(transforms.last().normal());
        copy.light = light;
        copy.shiftUVScrolling(uvShift, uvShiftU, uvShiftV);
        return copy;
    }

    /** Clears what was set, so the cached buffer can be used again. */
    public void reset() {
        transforms = new PoseStack();
        light = 0;
        uvShift = null;
        uvShiftU = uvShiftV = 0;
    }

    public void renderInto(PoseStack.Pose pose, VertexConsumer consumer) {
        // Nothing is written to the consumer here. Catnip's buffer writes every vertex of its
        // model into the consumer, transformed by the pose and these transforms, with the light
        // and UV shift applied.
        drawnAt.add(new Matrix4f(pose.pose()).mul(transforms.last().pose()).mul(baked));
    }
}
