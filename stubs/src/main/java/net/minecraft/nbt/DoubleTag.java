// Stand-in for the game's double NBT tag.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
    public Number box() {
        return value;
    }
}
