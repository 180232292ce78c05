// Stand-in for the game's RenderTypes: the vanilla render types, one instance each.
package net.minecraft.client.renderer.rendertype;

/**
 * Each type here is only a name, carrying none of the game's pipeline or texture state.
 */
public final class RenderTypes {
    private static final RenderType SOLID_MOVING_BLOCK = new RenderType("solid_moving_block");
    private static final RenderType CUTOUT_MOVING_BLOCK = new RenderType("cutout_moving_block");
    private static final RenderType TRANSLUCENT_MOVING_BLOCK = new RenderType("translucent_moving_block");
    private static final RenderType LINES_TRANSLUCENT = new RenderType("lines_translucent");

    private RenderTypes() {}

    public static RenderType solidMovingBlock() {
        return SOLID_MOVING_BLOCK;
    }

    public static RenderType cutoutMovingBlock() {
        return CUTOUT_MOVING_BLOCK;
    }

    public static RenderType translucentMovingBlock() {
        return TRANSLUCENT_MOVING_BLOCK;
    }

    public static RenderType linesTranslucent() {
        return LINES_TRANSLUCENT;
    }
}
