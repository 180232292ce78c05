// Stand-in for the game's BootstrapContext: what a registry bootstrap is handed to register its entries.
package net.minecraft.data.worldgen;

/**
 * Has no register method here, unlike the game's, so a bootstrap handed one cannot add entries.
 */
public interface BootstrapContext<T> {
}
