package mod.workling;

import mod.workling.content.equipment.backpack.LeatherCuttingClient;
import mod.workling.content.equipment.goggles.GogglesLensTint;
import mod.workling.content.logistics.stockTicker.StockKeeperLinkHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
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
    }
}
