// Stand-in launcher: plays the host for one start of the mod, client side included, and prints what it registered.
package net.neoforged.fml.loading;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestInfo;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

public final class StandInLauncher {
    private StandInLauncher() {}

    /** With the argument runall it runs the registered game tests instead, as /test runall does. */
    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("runall")) {
            runAllGameTests();
            return;
        }
        // Always loads for the client side, unlike FML, whose side follows what was launched.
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

    /** What /test runall prints: each registered game test with its result, then the count. */
    private static void runAllGameTests() {
        ModLoader.load(Dist.CLIENT);
        List<GameTestInfo> results = GameTestRunner.runAll();
        for (GameTestInfo r : results)
            System.out.println(r.getError() == null ? "PASS " + r.id() : "FAIL " + r.id() + ": " + r.getError());
        System.out.println(results.stream().filter(r -> r.getError() == null).count() + " of " + results.size() + " game tests passed");
    }
}
