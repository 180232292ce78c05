/*
 * Holds a buffer cache shared by every caller, in a static concurrent map keyed by model, block
 * state and, for directional partials, a direction.
 */
package mod.workling.foundation.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.createmod.catnip.api.client.render.SuperByteBuffer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/**
 * Buffers of block and partial models, built once per model and key and then reused. A caller transforms the
 * shared buffer and captures it for the frame, which clears it for the next caller.
 */
public final class CachedBufferer {

    /**
     * Keys are List.of tuples compared by their elements. A one-element state key and a
     * two-element partial key never collide, and a null argument makes List.of throw
     * NullPointerException.
     */
    private static final Map<List<Object>, SuperByteBuffer> CACHE = new ConcurrentHashMap<>();

    private CachedBufferer() {}

    public static SuperByteBuffer block(BlockState state) {
        return CACHE.computeIfAbsent(List.of(state), k -> new SuperByteBuffer(state, new Matrix4f()));
    }

    public static SuperByteBuffer partial(PartialModel partial, BlockState state) {
        // The state is part of the key even though the buffer is built from the partial alone, so
        // each state gets its own buffer of the same model.
        return CACHE.computeIfAbsent(List.of(partial, state), k -> new SuperByteBuffer(partial, new Matrix4f()));
    }

    /**
     * A partial with a transform baked in, cached per state and direction; the transform is asked for only when the
     * buffer is first built.
     */
    public static SuperByteBuffer partialDirectional(PartialModel partial, BlockState state, Direction dir, Supplier<PoseStack> transform) {
        // The pose is copied into a new Matrix4f, so later changes to the supplied stack do not
        // reach the cached buffer.
        return CACHE.computeIfAbsent(List.of(partial, state, dir),
                k -> new SuperByteBuffer(partial, new Matrix4f(transform.get().last().pose())));
    }
}
