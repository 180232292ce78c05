// Stand-in for NeoForge's DeferredHolder: a registry entry known by id before the registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Registry<R> registry;
    private final Identifier id;

    protected DeferredHolder(Registry<R> registry, Identifier id) {
        this.registry = registry;
        this.id = id;
    }

    /** Throws until the registry event has registered the value. */
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the value up on every call, whereas NeoForge's holder binds once and keeps it.
        R value = registry.getValue(id);
        if (value == null)
            throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) value;
    }

    public R value() {
        return get();
    }

    public Identifier getId() {
        return id;
    }
}
