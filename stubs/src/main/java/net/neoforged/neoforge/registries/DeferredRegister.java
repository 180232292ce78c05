// Stand-in for NeoForge's DeferredRegister: entries named up front and registered on the registry event.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(RegistryAccess.BUILTIN.lookupOrThrow(key), namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (registered)
            throw new IllegalStateException("Cannot register new entries after the register event");
        DeferredHolder<T, I> holder = new DeferredHolder<>(registry, Identifier.fromNamespaceAndPath(namespace, name));
        // A name used twice is kept twice here, whereas NeoForge's DeferredRegister throws on a
        // duplicate name.
        entries.put(holder, supplier);
        return holder;
    }

    /** Adds the listener that fills the registry when the loader posts its register event. */
    public void register(IEventBus bus) {
        // This listener may be added to more than one bus here, whereas NeoForge's
        // DeferredRegister throws on a second call.
        bus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(registry.key()))
                return;
            registered = true;
            List<Map.Entry<DeferredHolder<T, ? extends T>, Supplier<? extends T>>> all = new ArrayList<>(entries.entrySet());
            for (var entry : all)
                event.register(registry.key(), entry.getKey().getId(), entry.getValue()::get);
        });
    }
}
