// Stand-in for the game's RegistryDataLoader: the registries that data packs fill, each with its element codec.
package net.minecraft.resources;

import java.util.List;
import java.util.function.BiConsumer;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class RegistryDataLoader {
    /**
     * Only three registries here; the game's list holds many more, such as biomes and dimension
     * types.
     */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(new RegistryData<>(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC),
            new RegistryData<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC));
    /** The registries a reload of the data packs fills again; the stand-in has none. */
    public static final List<RegistryData<?>> RELOADABLE_REGISTRIES = List.of();

    private RegistryDataLoader() {}

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
        public void runWithArguments(BiConsumer<ResourceKey<? extends Registry<T>>, Codec<T>> action) {
            action.accept(key, elementCodec);
        }
    }
}
