// Stand-in for the game's game-test runner: what /test runall does, each registered test in a fresh server level.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class GameTestRunner {
    /** Where each test's structure is placed in its level. */
    private static final BlockPos ORIGIN = new BlockPos(8, 64, 8);

    private GameTestRunner() {}

    /**
     * Runs every registered test, in id order: its structure is placed, the test is called, then the level ticks until
     * the test succeeds, fails or reaches its timeout.
     */
    public static List<GameTestInfo> runAll() {
        List<GameTestInfo> results = new ArrayList<>();
        for (Identifier id : BuiltInRegistries.TEST_INSTANCE.keySet().stream().sorted().toList()) {
            GameTestInstance test = BuiltInRegistries.TEST_INSTANCE.getValue(id);
            // Each test gets a new server here, unlike the game, which runs tests in batches with
            // their structures side by side in one level.
            ServerLevel level = new MinecraftServer().overworld();
            GameTestInfo info = new GameTestInfo(id, level, ORIGIN);
            info.run(() -> {
                StructureTemplate.load(test.structure()).placeInWorld(level, ORIGIN);
                test.function().accept(info);
            });
            while (!info.isDone() && info.getTick() < test.maxTicks())
                info.tick();
            if (!info.isDone())
                info.fail("Timed out after " + test.maxTicks() + " ticks");
            results.add(info);
        }
        return results;
    }
}
