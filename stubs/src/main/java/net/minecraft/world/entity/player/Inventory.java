// Stand-in for the game's player Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36, OFFHAND_SLOT = 40;

    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(41, ItemStack.EMPTY);
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public ItemStack removeItem(int slot, int count) {
        return items.get(slot).split(count);
    }

    public ItemStack removeItemNoUpdate(int slot) {
        return items.set(slot, ItemStack.EMPTY);
    }

    public void setChanged() {
    }

    public boolean stillValid(Player player) {
        return true;
    }

    public void clearContent() {
        items.clear();
    }

    public int countItem(Item item) {
        return items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** The first main slot, selected slot first, holding the same item with room left; -1 if none. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(items.get(selected), stack))
            return selected;
        // The off hand is never tried here, while the game checks slot 40 right after the selected
        // slot.
        for (int i = 0; i < MAIN_SIZE; i++)
            if (hasRemainingSpaceForItem(items.get(i), stack))
                return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack target, ItemStack stack) {
        return !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && target.isStackable()
                && target.getCount() < getMaxStackSize(target);
    }

    /**
     * Moves the stack into partial stacks of the same item, then into empty main slots. The stack shrinks by what
     * fit; true only when all of it went in.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty())
            return false;
        for (int slot; !stack.isEmpty() && (slot = getSlotWithRemainingSpace(stack)) != -1;) {
            ItemStack target = items.get(slot);
            int move = Math.min(stack.getCount(), getMaxStackSize(target) - target.getCount());
            target.grow(move);
            stack.shrink(move);
        }
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty())
                items.set(i, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
        // The stub is true only when the stack empties, while the game's add answers true once any
        // of it moved and, for a creative player, deletes the rest.
        return stack.isEmpty();
    }

    /** What does not fit is dropped at the player. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        if (!add(stack) && !stack.isEmpty())
            player.drop(stack, false, prediction);
    }
}
