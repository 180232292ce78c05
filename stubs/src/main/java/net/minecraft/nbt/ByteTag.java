// Stand-in for the game's byte NBT tag.
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
    public Number box() {
        return value;
    }
}
