// Stand-in for the game's GameRule: a named world setting with a default.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
