/*
 * Generates datapack entries for the mod's damage types, configured features, placed features and
 * biome modifiers during data generation. A static RegistrySetBuilder holds each bootstrap; once
 * the parent lookup future completes, the builder is patched over it using a cloner that knows the
 * world and reloadable registry codecs, and the superclass writes only entries in the workling
 * namespace.
 */
package mod.workling.infrastructure.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import mod.workling.AllDamageTypes;
import mod.workling.infrastructure.worldgen.AllBiomeModifiers;
import mod.workling.infrastructure.worldgen.AllConfiguredFeatures;
import mod.workling.infrastructure.worldgen.AllPlacedFeatures;

import net.minecraft.core.Cloner;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.registries.DataPackRegistriesHooks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class GeneratedEntriesProvider extends DatapackBuiltinEntriesProvider {

    /**
     * Each add pairs a registry key with the bootstrap that registers this mod's entries into that
     * registry.
     */
    private static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.DAMAGE_TYPE, AllDamageTypes::bootstrap)
            .add(Registries.CONFIGURED_FEATURE, AllConfiguredFeatures::bootstrap)
            .add(Registries.PLACED_FEATURE, AllPlacedFeatures::bootstrap)
            .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, AllBiomeModifiers::bootstrap);

    private static CompletableFuture<RegistrySetBuilder.PatchedRegistries> createWorldLookup(CompletableFuture<HolderLookup.Provider> registries) {
        return registries.thenApply(parent -> {
            Cloner.Factory cloner = new Cloner.Factory();
            // The cloner needs a codec for each registry whose entries the patch may copy, so both
            // world-with-dimension and reloadable registries are added.
            DataPackRegistriesHooks.getWorldRegistriesWithDimensions().forEach(registry -> registry.runWithArguments(cloner::addCodec));
            RegistryDataLoader.RELOADABLE_REGISTRIES.stream().forEach(registry -> registry.runWithArguments(cloner::addCodec));
            return BUILDER.buildPatch(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY), parent, cloner);
        });
    }

    public GeneratedEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(
                output,
                "Workling's Generated Registry Entries",
                DataPackRegistriesHooks.getWorldRegistriesWithDimensions().toList(),
                createWorldLookup(registries),
                Set.of("workling")
        );
    }
}
