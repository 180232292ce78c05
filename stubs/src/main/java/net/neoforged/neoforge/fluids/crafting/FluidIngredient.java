// Stand-in for NeoForge's FluidIngredient: the fluids a recipe's fluid input accepts.
package net.neoforged.neoforge.fluids.crafting;

import java.util.Set;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public record FluidIngredient(Set<Fluid> fluids) {
    public boolean test(FluidStack stack) {
        return fluids.contains(stack.getFluid());
    }
}
