// Stand-in for catnip's AnimationTickHolder: the time animations run on.
package net.createmod.catnip.api.client.animation;

import net.minecraft.client.Minecraft;

public final class AnimationTickHolder {
    private AnimationTickHolder() {}

    /** The client level's game time; the stand-in draws no frames between ticks. */
    public static float getRenderTime() {
        return Minecraft.getInstance().level == null ? 0 : Minecraft.getInstance().level.getGameTime();
    }
}
