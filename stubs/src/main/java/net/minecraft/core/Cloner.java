// Stand-in for the game's Cloner: copies registry values through the codec of their registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceKey;

public final class Cloner {
    private Cloner() {}

    public static class Factory {
        private final Map<ResourceKey<?>, Codec<?>> codecs = new HashMap<>();

        public <T> Factory addCodec(ResourceKey<? extends Registry<? extends T>> key, Codec<T> codec) {
            codecs.put(key, codec);
            return this;
        }

        /** A copy that shares nothing with the value: written to a plain tree and read back. */
        @SuppressWarnings("unchecked")
        <T> T copy(ResourceKey<? extends Registry<? extends T>> key, T value) {
            Codec<T> codec = (Codec<T>) codecs.get(key);
            if (codec == null)
                throw new IllegalStateException("No codec to copy the entries of " + key);
            // No registry context is used here, unlike the game's cloner, which encodes with the
            // source's registries and decodes with the target's.
            return codec.read(codec.write(value));
        }
    }
}
