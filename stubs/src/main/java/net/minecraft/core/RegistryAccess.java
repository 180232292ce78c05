// Stand-in for the game's RegistryAccess: the registries a level can look up.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen BUILTIN = new Frozen() {};

    /** The registry of registries looked in: the built-in one, unless this access was made from another. */
    default Registry<? extends Registry<?>> registries() {
        return BuiltInRegistries.REGISTRY;
    }

    @SuppressWarnings("unchecked")
    default <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        for (Registry<?> registry : registries())
            if (registry.key().equals(key))
                return Optional.of((Registry<T>) registry);
        return Optional.empty();
    }

    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key));
    }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new Frozen() {
            @Override
            public Registry<? extends Registry<?>> registries() {
                return registries;
            }
        };
    }

    interface Frozen extends RegistryAccess {
    }
}
