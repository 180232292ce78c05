// Stand-in for the game's RecipeInput: what a recipe is matched against.
package net.minecraft.world.item.crafting;

/**
 * Declares neither getItem nor size, which the game's RecipeInput requires.
 */
public interface RecipeInput {
}
