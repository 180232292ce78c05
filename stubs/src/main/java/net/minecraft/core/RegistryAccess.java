// Stand-in for the game's RegistryAccess: the registries a level can look up.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen BUILTIN = new Frozen() {};

    @SuppressWarnings("unchecked")
    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY)
            if (registry.key().equals(key))
                return (Registry<T>) registry;
        throw new IllegalStateException("Missing registry " + key);
    }

    interface Frozen extends RegistryAccess {
    }
}
