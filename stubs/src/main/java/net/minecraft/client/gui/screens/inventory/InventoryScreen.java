// Stand-in for the game's InventoryScreen: the player's own inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        // Minecraft passes player.inventoryMenu, not a new one.
        super(new InventoryMenu(player.getInventory()), player.getInventory(), Component.translatable("container.inventory"));
    }
}
