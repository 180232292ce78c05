// Stand-in for NeoForge's ExtractBlockOutlineRenderStateEvent: the outline of the block looked at is about to be drawn.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.CustomBlockOutlineRenderer;

public class ExtractBlockOutlineRenderStateEvent extends Event {
    private final BlockPos pos;
    private final BlockState state;
    /** Run in place of the plain box outline, in the order added. */
    public final List<CustomBlockOutlineRenderer> customRenderers = new ArrayList<>();

    public ExtractBlockOutlineRenderStateEvent(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    public void addCustomRenderer(CustomBlockOutlineRenderer renderer) {
        customRenderers.add(renderer);
    }
}
