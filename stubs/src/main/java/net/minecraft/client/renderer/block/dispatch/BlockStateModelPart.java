// Stand-in for the game's BlockStateModelPart: quads per cull side, and those drawn always (null side).
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

@FunctionalInterface
public interface BlockStateModelPart {
    List<BakedQuad> getQuads(Direction side);
}
