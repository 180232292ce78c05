// Stand-in for the game's BlockOutlineRenderState: how the outline of the block looked at is drawn.
package net.minecraft.client.renderer.state;

public record BlockOutlineRenderState(boolean highContrast) {
}
