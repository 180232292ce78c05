// Stand-in for the game's StringRepresentable: a value with a saved name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
