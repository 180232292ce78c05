// Stand-in for the game's RegistryOps: a format's ops, handed out by the registries for coding.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

/**
 * Only forwards to the wrapped ops here; the game's RegistryOps also carries registry lookups.
 */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate) {
        return new RegistryOps<>(delegate);
    }

    public T create(Object plain) {
        return delegate.create(plain);
    }

    public Object plain(T value) {
        return delegate.plain(value);
    }
}
