// Stand-in for the game's SmeltingRecipe: one item cooked into a result in a furnace.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Takes one exact item rather than an Ingredient, and keeps no experience, group or category.
 */
public record SmeltingRecipe(Item ingredient, ItemStack result, int cookingTime) implements Recipe<SingleRecipeInput> {
    public boolean matches(SingleRecipeInput input, Level level) {
        return input.item().is(ingredient);
    }

    public ItemStack assemble(SingleRecipeInput input) {
        return result.copy();
    }

    public RecipeType<?> getType() {
        return RecipeType.SMELTING;
    }
}
