// Stand-in for Registrate's RegistryEntry: a registered value reached through its deferred holder.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.DeferredHolder;

public class RegistryEntry<R, T extends R> implements Supplier<T> {
    private final DeferredHolder<R, T> holder;

    public RegistryEntry(DeferredHolder<R, T> holder) {
        this.holder = holder;
    }

    public T get() {
        return holder.get();
    }

    public Identifier getId() {
        return holder.getId();
    }
}
