// Stand-in launcher: plays the host for one start of the mod, client side included, and prints what it registered.
package net.neoforged.fml.loading;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

public final class StandInLauncher {
    private StandInLauncher() {}

    public static void main(String[] args) {
        for (ModContainer mod : ModLoader.load(Dist.CLIENT)) {
            System.out.println("Loaded mod " + mod.getModId() + " (" + mod.modClasses().size() + " mod classes)");
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(mod.getModId())).map(Identifier::getPath).toList();
                if (!ids.isEmpty())
                    System.out.println("  " + registry.key().identifier() + " (" + ids.size() + "): " + String.join(", ", ids));
            }
            System.out.println("  event bus subscribers (" + mod.subscribers().size() + "):");
            mod.subscribers().forEach(type -> System.out.println("    " + type.getName()));
        }
    }
}
