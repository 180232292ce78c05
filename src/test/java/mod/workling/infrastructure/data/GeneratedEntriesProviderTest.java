/*
 * Feeds a data-generation event a parent lookup holding one vanilla and one workling damage type.
 * It then checks that the mod adds no provider when the event's flag is false. When the flag is
 * true, the mod adds a GeneratedEntriesProvider whose run writes a JSON file for the workling
 * entry only. Output goes to a JUnit temporary folder, so the file walk sees nothing but this run.
 */
package mod.workling.infrastructure.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mod.workling.GameHost;
import mod.workling.Workling;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.neoforge.data.event.GatherDataEvent;

class GeneratedEntriesProviderTest {
    @Test
    void dataRunWritesOnlyTheModsEntries(@TempDir Path out) throws IOException {
        // The parent lookup the run hands over: a vanilla damage type, and a workling one standing in for a
        // bootstrapped entry, since the mod names none yet.
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        Registry.register(damageTypes, Identifier.withDefaultNamespace("lava"), new DamageType("lava", 0.1f));
        Registry.register(damageTypes, Workling.asResource("test_damage"), new DamageType("test", 0.5f));
        // Damage types are registered under a root registry of registries, so that
        // RegistryAccess.fromRegistryOfRegistries can reach them by the damage type key.
        Registry<Registry<?>> root = new Registry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));
        Registry.register(root, Registries.DAMAGE_TYPE.identifier(), damageTypes);
        // The future is already completed, so providers never wait on the lookup.
        CompletableFuture<HolderLookup.Provider> parent = CompletableFuture.completedFuture(RegistryAccess.fromRegistryOfRegistries(root));

        GatherDataEvent clientOnly = new GatherDataEvent(new PackOutput(out), parent, false);
        GameHost.mod().eventBus().post(clientOnly);
        assertTrue(clientOnly.getProviders().isEmpty());

        GatherDataEvent event = new GatherDataEvent(new PackOutput(out), parent, true);
        GameHost.mod().eventBus().post(event);
        assertInstanceOf(GeneratedEntriesProvider.class, event.getProviders().getFirst());
        // join blocks until each provider's write finishes, so the files exist before the walk.
        event.getProviders().forEach(provider -> provider.run().join());
        try (Stream<Path> files = Files.walk(out)) {
            // The vanilla lava entry is left out: there is exactly one file, under the workling
            // namespace and the damage_type folder.
            assertEquals(List.of(out.resolve("data/workling/damage_type/test_damage.json")), files.filter(Files::isRegularFile).toList());
        }
        assertTrue(Files.readString(out.resolve("data/workling/damage_type/test_damage.json")).contains("\"message_id\":\"test\""));
    }
}
