// Stand-in for the game's NBT tag: one node of a saved tree.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
