/*
 * Wraps a block model part so that each quad it returns for a side goes to a transform, which
 * appends zero, one or more quads to an output list; the wrapper returns that list. wrapFrom
 * replaces the parts of a list with wrappers from an index onward and leaves the earlier parts
 * untouched.
 */
package mod.workling.foundation.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

import org.jspecify.annotations.Nullable;

/**
 * A model part whose quads pass through a transform that may change, split or drop each of them.
 */
public class TransformedModelPart implements BlockStateModelPart {

	@FunctionalInterface
	public interface QuadTransform {
		/**
		 * Results are appended to out rather than returned, so one quad can become several or
		 * none.
		 */
		void transform(BakedQuad quad, @Nullable Direction cullFace, List<BakedQuad> out);
	}

	private final BlockStateModelPart delegate;
	private final QuadTransform transform;

	public TransformedModelPart(BlockStateModelPart delegate, QuadTransform transform) {
		this.delegate = delegate;
		this.transform = transform;
	}

	@Override
	public List<BakedQuad> getQuads(@Nullable Direction side) {
		// The list is built anew on every call and nothing is cached, so the transform runs every
		// time quads are asked for.
		List<BakedQuad> out = new ArrayList<>();
		for (BakedQuad quad : delegate.getQuads(side))
			transform.transform(quad, side, out);
		return out;
	}

	/** Wraps every part from the index on. */
	public static void wrapFrom(List<BlockStateModelPart> parts, int from, QuadTransform transform) {
		for (int i = from; i < parts.size(); i++)
			parts.set(i, new TransformedModelPart(parts.get(i), transform));
	}
}
