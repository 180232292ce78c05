/*
 * Removes an explicit oak tint from an item stack's custom data. It works on a copy of the tag and
 * writes back only when there is something to drop.
 */
package mod.workling.content.logistics;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * The wood a wooden item is tinted with, kept on the stack as a wood name in its custom data. Oak is the untinted look,
 * so a stack that names oak is written back without the entry and stacks with plain stacks of the same item.
 */
public final class WoodTint {
    /** The custom data key that holds the wood name. */
    private static final String KEY = "Wood";
    /** The wood of a stack that names none. */
    private static final String DEFAULT = "oak";

    private WoodTint() {}

    /** Drops an explicit default tint from the stack; true if the stack was rewritten. */
    public static boolean normalize(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null)
            return false;
        // Only the copy is edited, so the stack changes just through the set or remove below.
        CompoundTag tag = data.copyTag();
        // A missing key or a non-string value reads as null and is left alone, as is any other
        // wood. The match is case-sensitive.
        if (!DEFAULT.equals(tag.getStringOr(KEY, null)))
            return false;
        // Example: a tag holding only the oak name loses the whole component; one that also holds
        // other keys keeps them.
        tag.remove(KEY);
        // An emptied custom data is removed too, so the stack matches one that never had a tint.
        if (tag.isEmpty())
            stack.remove(DataComponents.CUSTOM_DATA);
        else
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return true;
    }
}
