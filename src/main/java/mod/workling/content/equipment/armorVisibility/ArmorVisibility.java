package mod.workling.content.equipment.armorVisibility;

import mod.workling.AllAttachmentTypes;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One toggle hides every armour piece worn: the model is drawn bare, the item stays equipped. */
public final class ArmorVisibility {

    private ArmorVisibility() {}

    public static boolean hidden(Player player) {
        return player.getData(AllAttachmentTypes.ARMOR_HIDDEN);
    }

    public static void toggle(Player player) {
        player.setData(AllAttachmentTypes.ARMOR_HIDDEN, !hidden(player));
    }

    /** What to draw for {@code worn}: empty for armour while hidden, itself otherwise. */
    public static ItemStack drawn(Player player, ItemStack worn) {
        // Empty stacks and players who are not hiding armour get the stack back unchanged.
        if (worn.isEmpty() || !hidden(player))
            return worn;
        // Only items in the four armour tags are hidden. Any other worn item still draws.
        boolean armour = worn.is(ItemTags.HEAD_ARMOR) || worn.is(ItemTags.CHEST_ARMOR)
                || worn.is(ItemTags.LEG_ARMOR) || worn.is(ItemTags.FOOT_ARMOR);
        return armour ? ItemStack.EMPTY : worn;
    }
}
