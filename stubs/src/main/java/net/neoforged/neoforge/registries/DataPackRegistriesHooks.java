// Stand-in for NeoForge's DataPackRegistriesHooks: the data-pack registries of a world, NeoForge's own included.
package net.neoforged.neoforge.registries;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.RegistryDataLoader;
import net.neoforged.neoforge.common.world.BiomeModifier;

public final class DataPackRegistriesHooks {
    private static final List<RegistryDataLoader.RegistryData<?>> NEOFORGE = List.of(
            new RegistryDataLoader.RegistryData<>(NeoForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC));

    private DataPackRegistriesHooks() {}

    /** The world registries; the stand-in has no dimension registries to add. */
    public static Stream<RegistryDataLoader.RegistryData<?>> getWorldRegistriesWithDimensions() {
        return Stream.concat(RegistryDataLoader.WORLDGEN_REGISTRIES.stream(), NEOFORGE.stream());
    }
}
