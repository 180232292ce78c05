// Stand-in for the game's ARGB colour helpers.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}

    public static int black(int alpha) {
        return alpha << 24;
    }
}
