// Stand-in for the game's list NBT tag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : this)
            copy.add(t.copy());
        return copy;
    }
}
