/*
 * Looks up a matching recipe of a given type through the server's recipe manager, and returns an
 * empty Optional when nothing matches.
 */
package mod.workling.foundation.recipe;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Finds the recipe of a type that matches an input. Recipes live on the server; a client level
 * finds none.
 */
public final class RecipeFinder {
    private RecipeFinder() {
    }

    public static <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> find(RecipeType<T> type, I input, Level level) {
        // The check is on the type of the level, so any Level that is not a ServerLevel yields
        // empty without reaching a recipe manager.
        return level instanceof ServerLevel server
            ? server.getServer().getRecipeManager().getRecipeFor(type, input, level)
            : Optional.empty();
    }
}
