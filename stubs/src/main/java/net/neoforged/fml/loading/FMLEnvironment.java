// Stand-in for FML's FMLEnvironment: the side the loader runs.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Starts as the dedicated server here; FML takes it from the launched side.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {}
}
