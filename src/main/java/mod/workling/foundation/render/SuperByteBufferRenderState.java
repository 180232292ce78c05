/*
 * Bridges a renderer's extract and submit steps. capture runs while extracting, and submit later
 * queues the copy as custom geometry with the given render type.
 */
package mod.workling.foundation.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.api.client.render.SuperByteBuffer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * A buffer as it stood when a renderer extracted it, kept for the submit step. Capturing takes a copy and clears
 * the buffer, since cached buffers are shared between block entities.
 */
public final class SuperByteBufferRenderState {

    public final SuperByteBuffer buffer;

    private SuperByteBufferRenderState(SuperByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static SuperByteBufferRenderState capture(SuperByteBuffer buffer) {
        // The copy comes before the reset; resetting first would lose the transforms the caller
        // has just applied.
        SuperByteBufferRenderState state = new SuperByteBufferRenderState(buffer.copy());
        buffer.reset();
        return state;
    }

    public void submit(PoseStack ms, RenderType renderType, SubmitNodeCollector queue) {
        // The copy is handed over as a method reference, not drawn here.
        queue.submitCustomGeometry(ms, renderType, buffer::renderInto);
    }
}
