// Stand-in for the game's GameRenderState: the frame's window state.
package net.minecraft.client.renderer.state;

public class GameRenderState {
    public final WindowRenderState windowRenderState = new WindowRenderState();

    public static class WindowRenderState {
        /** The width lines are drawn at for the window's size. */
        public float appropriateLineWidth = 1;
    }
}
