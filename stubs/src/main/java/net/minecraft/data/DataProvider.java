// Stand-in for the game's DataProvider: one writer of generated data, run by the data-generation run.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    /**
     * Takes no output here; in the game, run receives a CachedOutput to write through.
     */
    CompletableFuture<?> run();
}
