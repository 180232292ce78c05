/*
 * The bootstrap has the shape that data generation calls, taking a context to register into; a new
 * biome modifier would be registered through context here.
 */
package mod.workling.infrastructure.worldgen;

import net.minecraft.data.worldgen.BootstrapContext;
import net.neoforged.neoforge.common.world.BiomeModifier;

/**
 * The mod's biome modifiers, written into its data pack by data generation. No part of the mod names a biome modifier of
 * its own, so the bootstrap registers none.
 */
public class AllBiomeModifiers {
    public static void bootstrap(BootstrapContext<BiomeModifier> context) {
    }
}
