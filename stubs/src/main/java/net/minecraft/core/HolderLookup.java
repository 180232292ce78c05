// Stand-in for the game's HolderLookup: access to registries while saving and loading.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
