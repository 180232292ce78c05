// Stand-in for the game's SpriteContents: a texture's name and size.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record SpriteContents(Identifier name, int width, int height) {
}
