// Stand-in for the game's BlockEntityRendererProvider: makes a block entity type's renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    /** What the game hands a new renderer; the stand-in's renderers need nothing from it. */
    class Context {
    }
}
