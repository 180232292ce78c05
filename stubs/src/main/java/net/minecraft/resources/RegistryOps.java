// Stand-in for the game's RegistryOps: a format's ops that can also look up registries while coding.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider lookup;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookup) {
        this.delegate = delegate;
        this.lookup = lookup;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookup) {
        return new RegistryOps<>(delegate, lookup);
    }

    public HolderLookup.Provider lookup() {
        return lookup;
    }

    public T create(Object plain) {
        return delegate.create(plain);
    }

    public Object plain(T value) {
        return delegate.plain(value);
    }
}
