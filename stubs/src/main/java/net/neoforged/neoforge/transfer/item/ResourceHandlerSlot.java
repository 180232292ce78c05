// Stand-in for NeoForge's ResourceHandlerSlot: a menu slot over one index of an item resource handler.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.IndexModifier;
import net.neoforged.neoforge.transfer.ResourceHandler;

/**
 * Slot.remove is not overridden, so taking items reads the zero-size SimpleContainer and gets an
 * empty stack, unlike NeoForge, which extracts from the handler.
 */
public class ResourceHandlerSlot extends Slot {
    private final ResourceHandler<ItemResource> handler;
    private final IndexModifier<ItemResource> slotModifier;
    private final int handlerIndex;

    public ResourceHandlerSlot(ResourceHandler<ItemResource> handler, IndexModifier<ItemResource> slotModifier, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.handler = handler;
        this.slotModifier = slotModifier;
        this.handlerIndex = index;
    }

    @Override
    public ItemStack getItem() {
        return handler.getResource(handlerIndex).toStack((int) handler.getAmountAsLong(handlerIndex));
    }

    @Override
    public void set(ItemStack stack) {
        slotModifier.set(handlerIndex, ItemResource.of(stack), stack.getCount());
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return handler.isValid(handlerIndex, ItemResource.of(stack));
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return (int) handler.getCapacityAsLong(handlerIndex, ItemResource.of(stack));
    }
}
