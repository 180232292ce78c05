// Stand-in for the game's Minecraft client: the local player and level. Nothing is drawn.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    /** What the player looks at. */
    public HitResult hitResult;
    private final TextureAtlas blockAtlas = new TextureAtlas();
    private final ModelManager modelManager = new ModelManager();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Map<Identifier, ResourceManagerReloadListener> reloadListeners = new LinkedHashMap<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ResourceManager getResourceManager() {
        return ResourceManager.ASSETS;
    }

    /** Runs every reload listener, as the client does when its resource packs are reloaded. */
    public void reloadResourcePacks() {
        // Here the listeners run at once on the calling thread and nothing is returned. The game's
        // reloadResourcePacks instead returns a future and does the reload work in the background.
        reloadListeners.values().forEach(listener -> listener.onResourceManagerReload(getResourceManager()));
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    /** The stand-in has the block atlas only. */
    public Function<Identifier, TextureAtlasSprite> getTextureAtlas(Identifier atlas) {
        return blockAtlas;
    }
}
