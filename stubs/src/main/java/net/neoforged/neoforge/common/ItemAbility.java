// Stand-in for NeoForge's ItemAbility: an action a tool can do to a block.
package net.neoforged.neoforge.common;

/**
 * This stub holds no name and cannot be made, whereas NeoForge gives each ability by name through
 * ItemAbility.get.
 */
public final class ItemAbility {
    private ItemAbility() {}
}
