/*
 * Holds the minecart attachment's value; its codec writes nothing and always reads back the one
 * shared EMPTY instance.
 */
package mod.workling.content.contraptions.minecart.capability;

import com.mojang.serialization.MapCodec;

/**
 * The minecart attachment's value. A minecart without a contraption holds the shared {@link #EMPTY} controller, which
 * has nothing to save.
 */
public class MinecartController {
    public static final MinecartController EMPTY = new MinecartController();
    public static final MapCodec<MinecartController> SERIALIZER = MapCodec.unit(EMPTY);
}
