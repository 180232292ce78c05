package mod.workling;

import dev.engine_room.flywheel.api.visualization.VisualizerRegistry;

import mod.workling.content.equipment.backpack.LeatherCuttingClient;
import mod.workling.content.equipment.goggles.GogglesLensTint;
import mod.workling.content.fluids.pump.ShaftPumpRenderer;
import mod.workling.content.fluids.pump.ShaftPumpVisual;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncasedShaftRenderer;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncasedShaftVisual;
import mod.workling.content.logistics.stockTicker.StockKeeperLinkHandler;
import mod.workling.content.logistics.vault.ItemVaultRenderer;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only registration, run by {@link Workling} only when the game runs on the client.
 */
public class WorklingClient {
    public static void onCtorClient(IEventBus modEventBus) {
        // The stock keeper link preview follows the player's aim every client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> StockKeeperLinkHandler.tick());
        modEventBus.addListener(GogglesLensTint::register);
        modEventBus.addListener(LeatherCuttingClient::register);
        modEventBus.addListener(WorklingClient::registerRenderers);
        modEventBus.addListener(WorklingClient::registerVisualizers);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AllBlockEntityTypes.ENCASED_SHAFT.get(), WoodenEncasedShaftRenderer::new);
        event.registerBlockEntityRenderer(AllBlockEntityTypes.SHAFT_PUMP.get(), ShaftPumpRenderer::new);
        event.registerBlockEntityRenderer(AllBlockEntityTypes.ITEM_VAULT.get(), ItemVaultRenderer::new);
        event.registerBlockEntityRenderer(AllBlockEntityTypes.REINFORCED_ITEM_VAULT.get(), ItemVaultRenderer::new);
    }

    private static void registerVisualizers(FMLClientSetupEvent event) {
        VisualizerRegistry.setVisualizer(AllBlockEntityTypes.ENCASED_SHAFT.get(), WoodenEncasedShaftVisual::create);
        VisualizerRegistry.setVisualizer(AllBlockEntityTypes.SHAFT_PUMP.get(), ShaftPumpVisual::new);
    }
}
