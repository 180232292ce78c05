// Stand-in for the game's TextureAtlas: stitches each texture asked for into the next free 16x16 cell of a 1024 atlas.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public class TextureAtlas implements Function<Identifier, TextureAtlasSprite> {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int SIZE = 1024, CELL = 16;

    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    /** The texture's sprite, stitched on first use; missing art counts as a blank 16x16 texture. */
    public synchronized TextureAtlasSprite apply(Identifier texture) {
        return sprites.computeIfAbsent(texture, t -> {
            int cell = sprites.size(), perRow = SIZE / CELL;
            float u0 = (float) (cell % perRow * CELL) / SIZE, v0 = (float) (cell / perRow * CELL) / SIZE;
            return new TextureAtlasSprite(new SpriteContents(t, CELL, CELL), u0, u0 + (float) CELL / SIZE, v0, v0 + (float) CELL / SIZE);
        });
    }
}
