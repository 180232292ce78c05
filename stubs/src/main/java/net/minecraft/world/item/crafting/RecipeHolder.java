// Stand-in for the game's RecipeHolder: a loaded recipe.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T extends Recipe<?>>(T value) {
}
