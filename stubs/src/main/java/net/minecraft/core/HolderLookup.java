// Stand-in for the game's HolderLookup: access to registries while saving and loading.
package net.minecraft.core;

import java.util.Optional;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            // No provider is passed on here; the game passes this provider to RegistryOps.create.
            return RegistryOps.create(ops);
        }

        /** The registry under the key, when this provider has one. */
        <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
    }
}
