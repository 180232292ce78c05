// Stand-in for the game's Ingredient: the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Ingredient(Set<Item> items) implements Predicate<ItemStack> {
    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }
}
