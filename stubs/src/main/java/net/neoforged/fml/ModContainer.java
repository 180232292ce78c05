// Stand-in for FML's ModContainer: one loaded mod, its bus and what the loader found in it.
package net.neoforged.fml;

import java.util.List;

import net.neoforged.bus.api.IEventBus;

public record ModContainer(String modId, IEventBus eventBus, List<Class<?>> modClasses, List<Class<?>> subscribers) {
    public String getModId() {
        return modId;
    }
}
