// Stand-in for the game's ItemContainerContents component: item stacks stored on an item, by slot.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    /**
     * Encodes a plain list with empty stacks kept in place, while the game writes only filled
     * slots with their slot index and caps the list at 256.
     */
    public static final Codec<ItemContainerContents> CODEC = ItemStack.OPTIONAL_CODEC.listOf().xmap(ItemContainerContents::fromItems, c -> c.items);

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    /** Copies the stacks; trailing empty stacks are not kept. */
    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size();
        while (last > 0 && items.get(last - 1).isEmpty())
            last--;
        List<ItemStack> copy = new ArrayList<>();
        for (int i = 0; i < last; i++)
            copy.add(items.get(i).copy());
        return new ItemContainerContents(copy);
    }

    public void copyInto(NonNullList<ItemStack> into) {
        for (int i = 0; i < into.size(); i++)
            into.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }

    public Stream<ItemStack> nonEmptyItemCopyStream() {
        return items.stream().filter(s -> !s.isEmpty()).map(ItemStack::copy);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size())
            return false;
        for (int i = 0; i < items.size(); i++)
            if (!ItemStack.matches(items.get(i), c.items.get(i)))
                return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the size, where the game hashes the stacks themselves; equal contents still
        // get equal hashes.
        return items.size();
    }
}
