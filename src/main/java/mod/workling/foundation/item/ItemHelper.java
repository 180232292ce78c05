/*
 * Spills every slot of a resource handler into the world as item entities, one slot after another.
 */
package mod.workling.foundation.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

/**
 * Item helpers shared by the mod's blocks.
 */
public final class ItemHelper {
    private ItemHelper() {
    }

    /** Drops everything the handler holds at the position, in stacks no larger than the item allows. */
    public static void dropContents(Level level, BlockPos pos, ResourceHandler<ItemResource> handler) {
        for (int slot = 0; slot < handler.size(); slot++) {
            // An empty resource ends the inner loop at once, whatever amount the slot reports.
            ItemResource resource = handler.getResource(slot);
            // Slots may hold more than a stack, so the count is split up.
            for (long left = handler.getAmountAsLong(slot); left > 0 && !resource.isEmpty(); ) {
                // The min keeps each count within the item's stack size, so the int cast cannot
                // overflow; for example, 100 items with a stack size of 16 pop as six stacks of 16
                // and one of 4.
                int count = (int) Math.min(left, resource.getMaxStackSize());
                Block.popResource(level, pos, resource.toStack(count));
                left -= count;
            }
        }
    }
}
