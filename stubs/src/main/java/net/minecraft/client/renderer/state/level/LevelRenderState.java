// Stand-in for the game's LevelRenderState: what the level renderer extracted for one frame.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
