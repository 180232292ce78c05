// Stand-in for the game's int NBT tag.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    public Number box() {
        return value;
    }
}
