// Stand-in for NeoForge's ModelEvent: the client's chance to change the models baked on a resource reload.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event implements IModBusEvent {
    /** The baked models of each block state, which a listener may replace. */
    public record BakingResult(Map<BlockState, BlockStateModel> blockStateModels) {
    }

    public static class ModifyBakingResult extends ModelEvent {
        private final BakingResult result;

        public ModifyBakingResult(BakingResult result) {
            this.result = result;
        }

        public BakingResult getBakingResult() {
            return result;
        }
    }
}
