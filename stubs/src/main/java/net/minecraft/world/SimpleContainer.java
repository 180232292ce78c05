// Stand-in for the game's SimpleContainer: a fixed number of slots held in a list.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    public ItemStack getItem(int slot) {
        // A slot out of range throws here, while the game's SimpleContainer returns an empty
        // stack.
        return items.get(slot);
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = ContainerHelper.removeItem(items, slot, count);
        if (!taken.isEmpty())
            setChanged();
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    /**
     * Empty here, while the game's SimpleContainer tells its added listeners of every change.
     */
    public void setChanged() {
    }

    public boolean stillValid(Player player) {
        return true;
    }

    public void clearContent() {
        items.clear();
        setChanged();
    }

    /** Fills partial stacks of the same item first, then empty slots; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int pass = 0; pass < 2 && !rest.isEmpty(); pass++)
            for (int i = 0; i < items.size() && !rest.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 ? !ItemStack.isSameItemSameComponents(slot, rest) : !slot.isEmpty())
                    continue;
                int move = Math.min(rest.getCount(), getMaxStackSize(rest) - slot.getCount());
                if (move <= 0)
                    continue;
                if (slot.isEmpty())
                    items.set(i, rest.split(move));
                else {
                    slot.grow(move);
                    rest.shrink(move);
                }
            }
        if (rest.getCount() != stack.getCount())
            setChanged();
        return rest;
    }
}
