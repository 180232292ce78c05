/*
 * Names the mod's recipe types; each constant owns a single game recipe type, made once when the
 * enum loads.
 */
package mod.workling;

import net.minecraft.world.item.crafting.RecipeType;

/** The mod's recipe types, each with the game's type its recipes report. */
public enum AllRecipeTypes {
    MIXING;

    private final RecipeType<?> type = new RecipeType<>();

    public RecipeType<?> getType() {
        return type;
    }
}
