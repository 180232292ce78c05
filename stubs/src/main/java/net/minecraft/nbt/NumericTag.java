// Stand-in for the game's numeric NBT tag.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number box();

    default Tag copy() {
        return this;
    }
}
