// Stand-in for the game's ChestMenu: the menu over rows of nine slots of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    /** The stand-in registers no chest menu type: no client screen is made for it. */
    private ChestMenu(int containerId, Container container) {
        super(null, containerId);
        this.container = container;
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
        // The inventory is ignored and no slots are added in this stub, unlike the game's three
        // rows plus the player's inventory.
        return new ChestMenu(containerId, container);
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
