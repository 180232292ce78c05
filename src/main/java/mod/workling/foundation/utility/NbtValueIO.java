/*
 * Converts an ItemStacksResourceHandler to and from a compound that holds an Items list, storing
 * each stack through ItemStack.CODEC. serialize leaves out empty slots. For that reason
 * deserialize clears the handler first; otherwise items in slots that are now empty would survive
 * a load.
 */
package mod.workling.foundation.utility;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

/**
 * Saves an item handler's slots to NBT and reads them back: one compound per filled slot, with its
 * index under {@code Slot}.
 */
public final class NbtValueIO {
    private NbtValueIO() {
    }

    public static CompoundTag serialize(ItemStacksResourceHandler handler, HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int slot = 0; slot < handler.size(); slot++) {
            // An empty resource or a zero amount gives an empty stack, and such a stack is left
            // out of the list.
            ItemStack stack = handler.getResource(slot).toStack((int) handler.getAmountAsLong(slot));
            if (stack.isEmpty())
                continue;
            CompoundTag item = new CompoundTag();
            item.putInt("Slot", slot);
            item.store("Item", ItemStack.CODEC, stack);
            items.add(item);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        return tag;
    }

    /** Empties every slot, then fills the saved ones. */
    public static void deserialize(ItemStacksResourceHandler handler, CompoundTag tag, HolderLookup.Provider registries) {
        for (int slot = 0; slot < handler.size(); slot++)
            handler.set(slot, ItemResource.EMPTY, 0);
        for (Tag entry : tag.getListOrEmpty("Items")) {
            // Every entry is cast to CompoundTag, so a list of another tag type throws
            // ClassCastException.
            CompoundTag item = (CompoundTag) entry;
            // A missing Slot reads as -1. Indices below zero or at or past the handler's size are
            // ignored, so saves from a larger handler drop their extra slots instead of failing.
            int slot = item.getIntOr("Slot", -1);
            // An item the codec cannot read becomes EMPTY and is still set, which leaves that slot
            // empty.
            ItemStack stack = item.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
            if (slot >= 0 && slot < handler.size())
                handler.set(slot, ItemResource.of(stack), stack.getCount());
        }
    }
}
