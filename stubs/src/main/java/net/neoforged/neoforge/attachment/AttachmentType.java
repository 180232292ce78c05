// Stand-in for NeoForge's AttachmentType: data attached to a holder, with its default, saving, syncing and death copy.
package net.neoforged.neoforge.attachment;

import java.util.function.Predicate;
import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<T> {
    final Supplier<T> defaultValue;
    final MapCodec<T> codec;
    final Predicate<? super T> shouldSerialize;
    final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        defaultValue = builder.defaultValue;
        codec = builder.codec;
        shouldSerialize = builder.shouldSerialize;
        syncCodec = builder.syncCodec;
        copyOnDeath = builder.copyOnDeath;
    }

    /** Null when the type is not synced. */
    public StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec() {
        return syncCodec;
    }

    /**
     * Only a plain supplier is taken; NeoForge also has a builder whose default is a function of
     * the holder.
     */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private MapCodec<T> codec;
        private Predicate<? super T> shouldSerialize = value -> true;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> codec) {
            return serialize(codec, value -> true);
        }

        /** Values that the predicate refuses are not written. */
        public Builder<T> serialize(MapCodec<T> codec, Predicate<? super T> shouldSerialize) {
            this.codec = codec;
            this.shouldSerialize = shouldSerialize;
            return this;
        }

        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec) {
            this.syncCodec = syncCodec;
            return this;
        }

        /** Needs a serializer: the copy is made by writing and reading the value. */
        public Builder<T> copyOnDeath() {
            if (codec == null)
                throw new IllegalStateException("copyOnDeath needs a serializer");
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
