/*
 * Serves as the data-generation bootstrap for damage types and adds nothing to the context, so no
 * damage type is generated.
 */
package mod.workling;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.world.damagesource.DamageType;

/**
 * The mod's own damage types, written into its data pack by data generation. No part of the mod deals a damage type
 * of its own, so the bootstrap registers none.
 */
public class AllDamageTypes {
    public static void bootstrap(BootstrapContext<DamageType> context) {
    }
}
