// Stand-in for the game's AbstractContainerMenu: an open menu, known by its container id, with its slots, the stack the
// player carries, the host's part of clicking, and what it sends to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ContainerData data = new SimpleContainerData(0);
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The player's 27 main slots in three rows, then the hotbar 58 pixels below their top. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 9; column++)
                addSlot(new Slot(inventory, 9 + row * 9 + column, left + column * 18, top + row * 18));
        for (int column = 0; column < 9; column++)
            addSlot(new Slot(inventory, column, left + column * 18, top + 58));
    }

    /**
     * A second call replaces the earlier data in this stub; the game adds each set's values to
     * those it already tracks.
     */
    protected void addDataSlots(ContainerData data) {
        this.data = data;
    }

    /** Shift-click: moves the slot's stack across, returning what the slot held, or empty when nothing moved. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public ItemStack getCarried() {
        return carried;
    }

    /**
     * The host's part of a click: shift-click moves the stack across; a plain click picks up (the whole stack, or half
     * with the right button, at most a normal stack), places (all, or one with the right button) or swaps.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // An id outside the list throws in this stub, while the game treats -999 as a click
        // outside the window and drops the carried stack.
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (clickType == ClickType.QUICK_MOVE) {
            if (slot.mayPickup(player))
                quickMoveStack(player, slotId);
        } else if (carried.isEmpty()) {
            if (!inSlot.isEmpty() && slot.mayPickup(player))
                carried = slot.remove(Math.min(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, inSlot.getMaxStackSize()));
        } else if (!slot.mayPlace(carried)) {
            return;
        } else if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
            int count = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - inSlot.getCount());
            if (count > 0) {
                slot.set(carried.copyWithCount(inSlot.getCount() + count));
                carried.shrink(count);
            }
        } else if (carried.getCount() <= slot.getMaxStackSize(carried) && slot.mayPickup(player)) {
            slot.set(carried);
            carried = inSlot;
        }
    }

    /** Moves the stack into the slots from start to end (exclusive) that take it: onto the same items, then into empty ones. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack inSlot = slot.getItem();
                if (!slot.mayPlace(stack) || (pass == 0 ? inSlot.isEmpty() || !ItemStack.isSameItemSameComponents(inSlot, stack) : !inSlot.isEmpty()))
                    continue;
                int count = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - inSlot.getCount());
                if (count > 0) {
                    slot.set(stack.copyWithCount(inSlot.getCount() + count));
                    stack.shrink(count);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** What the client's menu shows: each slot's stack, then each data value. */
    public void writeContents(RegistryFriendlyByteBuf buf) {
        for (Slot slot : slots)
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, slot.getItem());
        for (int i = 0; i < data.getCount(); i++)
            buf.writeVarInt(data.get(i));
    }

    /** The client's side of {@link #writeContents}. */
    public void readContents(RegistryFriendlyByteBuf buf) {
        for (Slot slot : slots)
            slot.set(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
        for (int i = 0; i < data.getCount(); i++)
            data.set(i, buf.readVarInt());
    }

    /** 0 for an empty container, else 1 plus up to 14 for how full its slots are on average. */
    public static int getRedstoneSignalFromContainer(Container container) {
        if (container == null)
            return 0;
        float fullness = 0;
        boolean any = false;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                fullness += (float) stack.getCount() / container.getMaxStackSize(stack);
                any = true;
            }
        }
        fullness /= container.getContainerSize();
        return any ? (int) Math.floor(fullness * 14) + 1 : 0;
    }
}
