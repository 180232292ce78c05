/*
 * Turns right-clicks on blocks into leather cuts: when the clicked hand holds leather or wool and
 * the other hand holds shears, the block interaction is canceled so the material is not placed.
 */
package mod.workling.content.equipment.backpack;

import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Event subscriptions for leather cutting. */
@EventBusSubscriber
public final class LeatherCuttingEvents {

    private LeatherCuttingEvents() {}

    /** See {@link LeatherCutting#cutInsteadOfPlacing}. */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (LeatherCutting.cutInsteadOfPlacing(event.getEntity(), event.getHand())) {
            event.setCanceled(true);
            // A canceled event returns this result, so the click counts as handled rather than
            // passing on.
            event.setCancellationResult(InteractionResult.CONSUME);
        }
    }
}
