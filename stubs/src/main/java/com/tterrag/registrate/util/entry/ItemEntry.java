// Stand-in for Registrate's ItemEntry.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ItemEntry<T extends Item> extends ItemProviderEntry<Item, T> {
    public ItemEntry(DeferredHolder<Item, T> holder) {
        super(holder);
    }
}
