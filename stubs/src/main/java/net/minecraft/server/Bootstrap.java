// Stand-in for the game's Bootstrap: makes the vanilla content exist before mods load.
package net.minecraft.server;

import java.util.List;

public final class Bootstrap {
    /** The holders of vanilla content, initialised in this order. */
    private static final List<String> VANILLA = List.of("net.minecraft.core.component.DataComponents", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType",
            "net.neoforged.neoforge.registries.NeoForgeRegistries");

    private Bootstrap() {}

    /**
     * Only initialises these classes here; the game's bootStrap does far more setup and is guarded
     * to run once.
     */
    public static void bootStrap() {
        try {
            for (String holder : VANILLA)
                Class.forName(holder, true, Bootstrap.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
