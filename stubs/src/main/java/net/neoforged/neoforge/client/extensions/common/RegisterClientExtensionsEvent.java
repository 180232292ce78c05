// Stand-in for NeoForge's RegisterClientExtensionsEvent: posted on the mod bus on the client to collect item extensions.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    /** The extension registered for each item, so that a check can read it. */
    public final Map<Item, IClientItemExtensions> items = new HashMap<>();

    public boolean isItemRegistered(Item item) {
        return items.containsKey(item);
    }

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items)
            this.items.put(item, extensions);
    }
}
