// Stand-in for the game's int array NBT tag.
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {
    public Tag copy() {
        return new IntArrayTag(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && java.util.Arrays.equals(value, t.value);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(value);
    }
}
