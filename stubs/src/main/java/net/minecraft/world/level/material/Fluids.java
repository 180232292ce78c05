// Stand-in for the game's Fluids: the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Fluids {
    /** The fluid of every block without one. */
    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("empty"), new Fluid() {
        protected boolean isEmpty() {
            return true;
        }

        public int getAmount(FluidState state) {
            return 0;
        }

        public boolean isSource(FluidState state) {
            return false;
        }

        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }
    });

    /** The host has no lava or water block: these are held in tanks and buckets, always as a source. */
    public static final Fluid LAVA = source("lava");
    /** The mod names water as a recipe input. */
    public static final Fluid WATER = source("water");

    private Fluids() {}

    private static Fluid source(String name) {
        return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), new Fluid() {
            public int getAmount(FluidState state) {
                return 8;
            }

            public boolean isSource(FluidState state) {
                return true;
            }

            // The game's water and lava give their liquid blocks here. This stub gives air, so
            // setting the fluid's block leaves an empty one.
            protected BlockState createLegacyBlock(FluidState state) {
                return Blocks.AIR.defaultBlockState();
            }
        });
    }
}
