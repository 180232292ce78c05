// Stand-in for the game's RegistrySetBuilder: registries filled by bootstraps, laid over other registries.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
    }

    /** The registries of the base, with each added registry replaced by its patched copy. */
    public record PatchedRegistries(RegistryAccess full) {
    }

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /**
     * Each added registry starts as a copy of the parent's, made by the cloner, and then gets its bootstrap's entries;
     * every other registry is the base's.
     */
    public PatchedRegistries buildPatch(RegistryAccess base, HolderLookup.Provider parent, Cloner.Factory cloner) {
        Registry<Registry<?>> all = new Registry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));
        for (Registry<?> registry : base.registries())
            if (entries.stream().noneMatch(e -> e.key().equals(registry.key())))
                Registry.register(all, registry.key().identifier(), registry);
        for (Entry<?> entry : entries)
            Registry.register(all, entry.key().identifier(), patch(entry, parent, cloner));
        return new PatchedRegistries(RegistryAccess.fromRegistryOfRegistries(all));
    }

    private static <T> Registry<T> patch(Entry<T> entry, HolderLookup.Provider parent, Cloner.Factory cloner) {
        Registry<T> patched = new Registry<>(entry.key());
        parent.<T>lookup(entry.key()).ifPresent(from -> from.keySet()
                .forEach(id -> Registry.register(patched, id, cloner.copy(entry.key(), from.getValue(id)))));
        // This empty context offers no way to register, so the patched registry keeps only the
        // parent's copies; in the game the bootstrap adds its own entries.
        entry.bootstrap().run(new BootstrapContext<>() {});
        return patched;
    }
}
