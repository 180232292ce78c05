// Stand-in for the game's ServerLevel: a level run by a server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The server's recipes. */
    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public Entity getEntity(UUID uuid) {
        // Walks the entity list for the first matching id, or null; the game looks the id up in
        // its entity index.
        for (Entity e : entities)
            if (e.getUUID().equals(uuid))
                return e;
        return null;
    }
}
