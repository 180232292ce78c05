// Stand-in for the game's MinecraftServer: holds the levels and the game rules.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    /** The level of that dimension, made on first use. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        // An unknown dimension gets a new level here; the game's getLevel returns null.
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d));
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }
}
