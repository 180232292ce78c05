// Stand-in for the game's PlayerRenderState: what is known of a player when it is drawn (nothing is drawn here).
package net.minecraft.client.renderer.state.level;

public class PlayerRenderState {
}
