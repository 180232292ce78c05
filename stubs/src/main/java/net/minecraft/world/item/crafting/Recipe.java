// Stand-in for the game's Recipe: matches an input and makes its result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<I extends RecipeInput> {
    boolean matches(I input, Level level);

    /**
     * Takes no registry lookup, unlike the game's assemble.
     */
    ItemStack assemble(I input);

    RecipeType<?> getType();
}
