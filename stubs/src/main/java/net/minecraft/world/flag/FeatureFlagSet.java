// Stand-in for the game's FeatureFlagSet: the experimental features a world has on; the stand-in knows none.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}

    public static FeatureFlagSet of() {
        return EMPTY;
    }
}
