/*
 * Builds every mod register on the mod event bus when the loader constructs the mod. It then hooks
 * data generation and block-entity capability registration onto the same bus. Client-only work is
 * handed on only when running on the client. asResource makes the mod-namespaced identifiers the
 * other classes use.
 */
package mod.workling;

import mod.workling.infrastructure.data.GeneratedEntriesProvider;
import mod.workling.content.equipment.netheriteGolem.NetheriteGolemChestBlockEntity;
import mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity;
import mod.workling.content.processing.advancedForge.AdvancedForgePartBlockEntity;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: the loader constructs it with the mod event bus, and it registers every register of the mod
 * and the mod-bus listeners. Client-only registration is handed to {@link WorklingClient}.
 */
@Mod(Workling.ID)
public class Workling {
    public static final String ID = "workling";
    public static final Logger LOGGER = LoggerFactory.getLogger("Workling");

    /**
     * Listeners added here do not run now; each runs later, when the loader posts its event on
     * this bus.
     */
    public Workling(IEventBus modEventBus) {
        AllFluids.register(modEventBus);
        AllBlocks.register(modEventBus);
        AllItems.register(modEventBus);
        AllBlockEntityTypes.register(modEventBus);
        AllEntityTypes.register(modEventBus);
        AllAttachmentTypes.register(modEventBus);
        AllCreativeModeTabs.register(modEventBus);
        AllMenuTypes.register(modEventBus);
        // The generated registry entries are data-pack (server) data.
        modEventBus.addListener(GatherDataEvent.class, event -> {
            // Only a run that generates server data gets the provider; a run without server data
            // adds none.
            if (event.includeServer())
                event.createProvider(GeneratedEntriesProvider::new);
        });
        AllDataComponents.register(modEventBus);
        AllPackets.register(modEventBus);
        // Each of these block entity classes adds its own capabilities when the capability event
        // fires on the mod bus.
        modEventBus.addListener(RegisterCapabilitiesEvent.class, AdvancedForgeBlockEntity::registerCapabilities);
        modEventBus.addListener(RegisterCapabilitiesEvent.class, AdvancedForgePartBlockEntity::registerCapabilities);
        modEventBus.addListener(RegisterCapabilitiesEvent.class, NetheriteGolemChestBlockEntity::registerCapabilities);
        // Checking the side first keeps WorklingClient, and the client classes it names, from
        // being loaded on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT)
            WorklingClient.onCtorClient(modEventBus);
    }

    /**
     * For example, asResource("block/item_vault") gives the identifier workling:block/item_vault.
     */
    public static Identifier asResource(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }
}
