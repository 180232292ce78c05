package mod.workling;

import net.neoforged.bus.api.IEventBus;

/**
 * Client-only registration, run by {@link Workling} only when the game runs on the client.
 */
public class WorklingClient {
    public static void onCtorClient(IEventBus modEventBus) {
    }
}
