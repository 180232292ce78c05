// Stand-in for catnip's SpriteShiftEntry: a sprite and the sprite its UVs are moved into, found in the block atlas.
package net.createmod.catnip.api.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public class SpriteShiftEntry {
    private final Identifier originalLocation, targetLocation;

    public SpriteShiftEntry(Identifier originalLocation, Identifier targetLocation) {
        this.originalLocation = originalLocation;
        this.targetLocation = targetLocation;
    }

    public TextureAtlasSprite getOriginal() {
        return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(originalLocation);
    }

    public TextureAtlasSprite getTarget() {
        return Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(targetLocation);
    }
}
