// Stand-in for NeoForge's ItemUtil: an item handler's index read back as a stack.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;

public final class ItemUtil {
    private ItemUtil() {}

    public static ItemStack getStack(ResourceHandler<ItemResource> handler, int index) {
        return handler.getResource(index).toStack((int) handler.getAmountAsLong(index));
    }
}
