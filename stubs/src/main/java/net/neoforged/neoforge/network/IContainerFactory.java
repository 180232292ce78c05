// Stand-in for NeoForge's IContainerFactory: makes a client's menu from the extra data the server sent with it.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * This stub does not extend MenuType.MenuSupplier, whereas NeoForge's does, and its two-argument
 * create passes null extra data.
 */
@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> {
    T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData);
}
