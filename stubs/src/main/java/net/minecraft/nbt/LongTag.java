// Stand-in for the game's long NBT tag.
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
    public Number box() {
        return value;
    }
}
