// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: writes the registry entries of chosen namespaces as pack JSON.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.mojang.serialization.JsonOps;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final List<RegistryDataLoader.RegistryData<?>> registries;
    private final CompletableFuture<RegistrySetBuilder.PatchedRegistries> lookup;
    private final Set<String> modIds;

    /** The name only labels the provider in the run's log, which the stand-in does not keep. */
    public DatapackBuiltinEntriesProvider(PackOutput output, String name, List<RegistryDataLoader.RegistryData<?>> registries,
            CompletableFuture<RegistrySetBuilder.PatchedRegistries> lookup, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.lookup = lookup;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run() {
        return lookup.thenAccept(patched -> registries.forEach(data -> write(patched.full(), data)));
    }

    /** Each entry goes to data/<namespace>/<registry>/<path>.json; a registry outside minecraft is prefixed with its namespace. */
    private <T> void write(RegistryAccess access, RegistryDataLoader.RegistryData<T> data) {
        Identifier registryId = data.key().identifier();
        String folder = registryId.getNamespace().equals("minecraft") ? registryId.getPath() : registryId.getNamespace() + "/" + registryId.getPath();
        Registry<T> registry = access.<T>lookup(data.key()).orElse(null);
        if (registry == null)
            return;
        for (Identifier id : registry.keySet()) {
            if (!modIds.contains(id.getNamespace()))
                continue;
            Path file = output.getOutputFolder().resolve("data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json");
            try {
                Files.createDirectories(file.getParent());
                // Written straight to disk as compact JSON, whereas NeoForge writes each entry
                // pretty-printed through the run's cached output and records its hash.
                Files.writeString(file, data.elementCodec().encodeStart(JsonOps.INSTANCE, registry.getValue(id)).getOrThrow().toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
