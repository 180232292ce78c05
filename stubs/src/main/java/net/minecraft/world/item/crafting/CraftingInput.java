// Stand-in for the game's CraftingInput: a crafting grid, its stacks row by row.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) implements RecipeInput {
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        // Keeps the grid as given, while the game's of first trims empty outer rows and columns.
        return new CraftingInput(width, height, items);
    }
}
