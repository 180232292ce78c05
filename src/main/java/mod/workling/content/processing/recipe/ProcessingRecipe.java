/*
 * Stores what every processing recipe shares and leaves the rest of Recipe to subclasses. The
 * constructor keeps the lists it is given, and each getter returns that same object, so changing a
 * returned list changes the recipe. Item inputs are Ingredients, fluid inputs are sized
 * ingredients, and item outputs implement Output, typed by R.
 */
package mod.workling.content.processing.recipe;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * A recipe of the mod's processing machines (milling, mixing): item and fluid ingredients in order, item results
 * {@code R} that may roll, fluid results, and the heat it needs. Matching is left to each machine's recipe.
 */
public abstract class ProcessingRecipe<I extends RecipeInput, R extends ProcessingRecipe.Output> implements Recipe<I> {
    /**
     * Returned by getType, so the recipe reports whatever type its subclass passed in.
     */
    private final RecipeType<?> type;
    private final NonNullList<Ingredient> ingredients;
    private final List<SizedFluidIngredient> fluidIngredients;
    /**
     * Results of type R; each yields its stack through Output.getStack.
     */
    private final List<R> rollableResults;
    private final List<FluidStack> fluidResults;
    private final HeatCondition requiredHeat;

    protected ProcessingRecipe(RecipeType<?> type, NonNullList<Ingredient> ingredients, List<SizedFluidIngredient> fluidIngredients,
            List<R> rollableResults, List<FluidStack> fluidResults, HeatCondition requiredHeat) {
        this.type = type;
        this.ingredients = ingredients;
        this.fluidIngredients = fluidIngredients;
        this.rollableResults = rollableResults;
        this.fluidResults = fluidResults;
        this.requiredHeat = requiredHeat;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }

    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<SizedFluidIngredient> getFluidIngredients() {
        return fluidIngredients;
    }

    public List<R> getRollableResults() {
        return rollableResults;
    }

    public List<FluidStack> getFluidResults() {
        return fluidResults;
    }

    public HeatCondition getRequiredHeat() {
        return requiredHeat;
    }

    /** An item result, which comes out with its chance. */
    public interface Output {
        /**
         * The stack this result yields.
         */
        ItemStack getStack();
    }
}
