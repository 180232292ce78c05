// Stand-in for the game's InventoryScreen: the player's own inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;

public class InventoryScreen extends AbstractContainerScreen {
    public InventoryScreen() {
        super(Component.translatable("container.inventory"));
    }
}
