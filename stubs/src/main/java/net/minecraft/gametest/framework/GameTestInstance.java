// Stand-in for the game's GameTestInstance: one registered game test, its function, structure and timeout.
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

public record GameTestInstance(Consumer<GameTestInfo> function, Identifier structure, int maxTicks) {
}
