// Stand-in for Registrate's ItemProviderEntry: an entry with an item form.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ItemProviderEntry<R extends ItemLike, T extends R> extends RegistryEntry<R, T> implements ItemLike {
    public ItemProviderEntry(DeferredHolder<R, T> holder) {
        super(holder);
    }

    public Item asItem() {
        return get().asItem();
    }

    public ItemStack asStack() {
        return new ItemStack(get());
    }

    public ItemStack asStack(int count) {
        return new ItemStack(get(), count);
    }

    public boolean isIn(ItemStack stack) {
        return stack.is(asItem());
    }
}
