/*
 * Shows a golem chest's container to a player through the standard 27-slot chest menu, once the
 * lock has allowed it.
 */
package mod.workling.content.equipment.andesiteGolem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;

/** Opens a golem chest's slots to a player, as three chest rows. */
public class GolemChestMenu {

	/** Nothing opens for a player the chest's lock refuses. */
	public static void open(Player player, AndesiteGolemChestBlockEntity chest, Component title) {
		// checkOpen has already sent a refused player the locked message.
		if (!GolemChestLock.checkOpen(chest, player))
			return;
		player.openMenu(new MenuProvider() {
			@Override
			public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player p) {
				// The menu works on the chest's own container, so moves made in it change the
				// chest directly; a three-row menu expects at least 27 slots.
				return ChestMenu.threeRows(containerId, inventory, chest.getContainer());
			}

			@Override
			public Component getDisplayName() {
				return title;
			}
		});
	}
}
