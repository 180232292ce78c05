/*
 * The bootstrap has the shape that data generation calls for configured features; a new feature
 * would be registered through the given context in this method.
 */
package mod.workling.infrastructure.worldgen;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/**
 * The mod's configured world generation features, written into its data pack by data generation. No part of the mod names a configured feature of
 * its own, so the bootstrap registers none.
 */
public class AllConfiguredFeatures {
    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
    }
}
