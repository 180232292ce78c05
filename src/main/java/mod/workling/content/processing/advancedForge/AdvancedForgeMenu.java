package mod.workling.content.processing.advancedForge;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The menu a player opens on an Advanced Forge, showing that forge.
 */
public class AdvancedForgeMenu extends AbstractContainerMenu {
    public final AdvancedForgeBlockEntity forge;

    private AdvancedForgeMenu(int containerId, AdvancedForgeBlockEntity forge) {
        super(containerId);
        this.forge = forge;
    }

    public static AdvancedForgeMenu create(int containerId, Inventory playerInventory, AdvancedForgeBlockEntity forge) {
        return new AdvancedForgeMenu(containerId, forge);
    }
}
