// Stand-in for the game's AbstractContainerMenu: an open menu, known by its container id.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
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
