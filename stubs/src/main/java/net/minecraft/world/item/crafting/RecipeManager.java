// Stand-in for the game's RecipeManager: the loaded recipes; the vanilla ones the mod uses, as plain data.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    /**
     * Holds only the raw iron smelting recipe and loads no data pack recipes, so every other
     * lookup finds nothing.
     */
    private final List<RecipeHolder<?>> recipes = List.of(
            new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("iron_ingot_from_smelting_raw_iron")), new SmeltingRecipe(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT), 200)));

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes)
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                return Optional.of((RecipeHolder<T>) holder);
        return Optional.empty();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> id) {
        return recipes.stream().filter(holder -> holder.id().equals(id)).findFirst();
    }
}
