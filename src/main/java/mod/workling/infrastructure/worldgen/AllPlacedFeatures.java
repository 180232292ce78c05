/*
 * The bootstrap has the shape that data generation calls for placed features; a new feature would
 * be registered through the given context here.
 */
package mod.workling.infrastructure.worldgen;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * The mod's placed world generation features, written into its data pack by data generation. No part of the mod names a placed feature of
 * its own, so the bootstrap registers none.
 */
public class AllPlacedFeatures {
    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
    }
}
