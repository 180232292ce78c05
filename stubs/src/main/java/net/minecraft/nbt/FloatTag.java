// Stand-in for the game's float NBT tag.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
    public Number box() {
        return value;
    }
}
