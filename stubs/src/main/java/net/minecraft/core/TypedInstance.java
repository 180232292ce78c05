// Stand-in for the game's TypedInstance: a value that is an instance of a registered type (a fluid state of a fluid).
package net.minecraft.core;

public interface TypedInstance<T> {
}
