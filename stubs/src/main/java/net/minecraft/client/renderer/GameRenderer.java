// Stand-in for the game's GameRenderer: holds the state of the frame being drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.GameRenderState;

public class GameRenderer {
    private final GameRenderState gameRenderState = new GameRenderState();

    public GameRenderState gameRenderState() {
        return gameRenderState;
    }
}
