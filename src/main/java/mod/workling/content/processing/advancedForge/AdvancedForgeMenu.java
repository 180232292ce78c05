package mod.workling.content.processing.advancedForge;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The menu a player opens on an Advanced Forge: the forge it shows and the player's inventory.
 */
public class AdvancedForgeMenu extends AbstractContainerMenu {
    public final AdvancedForgeBlockEntity forge;
    public final Inventory playerInventory;

    private AdvancedForgeMenu(int containerId, Inventory playerInventory, AdvancedForgeBlockEntity forge) {
        super(containerId);
        this.forge = forge;
        this.playerInventory = playerInventory;
    }

    public static AdvancedForgeMenu create(int containerId, Inventory playerInventory, AdvancedForgeBlockEntity forge) {
        return new AdvancedForgeMenu(containerId, playerInventory, forge);
    }
}
