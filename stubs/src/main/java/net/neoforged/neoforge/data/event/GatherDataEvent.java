// Stand-in for NeoForge's GatherDataEvent: posted on the mod bus by a data-generation run, so mods add their providers.
package net.neoforged.neoforge.data.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final boolean server;
    private final List<DataProvider> providers = new ArrayList<>();

    /** A run for server data (data packs), or for client data (resources) only. */
    public GatherDataEvent(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, boolean server) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.server = server;
    }

    public boolean includeServer() {
        return server;
    }

    public <T extends DataProvider> T createProvider(Factory<T> factory) {
        T provider = factory.create(output, lookupProvider);
        providers.add(provider);
        return provider;
    }

    /** The providers the mods added, which the run then runs. */
    public List<DataProvider> getProviders() {
        return providers;
    }

    public interface Factory<T extends DataProvider> {
        T create(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider);
    }
}
