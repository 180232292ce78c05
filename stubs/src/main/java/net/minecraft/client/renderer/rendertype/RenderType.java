// Stand-in for the game's RenderType: names how submitted geometry would be drawn.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
