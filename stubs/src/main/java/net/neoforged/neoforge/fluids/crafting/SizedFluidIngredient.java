// Stand-in for NeoForge's SizedFluidIngredient: a fluid input with its amount.
package net.neoforged.neoforge.fluids.crafting;

public record SizedFluidIngredient(FluidIngredient ingredient, int amount) {
}
