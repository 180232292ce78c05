// Stand-in for NeoForge's AddClientReloadListenersEvent: listeners the client runs on each resource reload.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddClientReloadListenersEvent extends Event implements IModBusEvent {
    public void addListener(Identifier id, ResourceManagerReloadListener listener) {
        Minecraft.getInstance().reloadListeners.put(id, listener);
    }
}
