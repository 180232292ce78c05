// Stand-in for the game's RecipeType: the kind of a recipe.
package net.minecraft.world.item.crafting;

/**
 * Plain unregistered instances compared by identity, while the game's recipe types are registered
 * interface values.
 */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>();
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
}
