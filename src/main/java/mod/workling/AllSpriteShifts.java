/*
 * Holds the sprite shifts the client draws with: one scrolling entry for the chain drive's links
 * and several connected-texture entries, each pairing a block's base texture with its connected
 * sheet under the mod's namespace.
 */
package mod.workling;

import mod.workling.foundation.block.connected.CTSpriteShiftEntry;
import mod.workling.foundation.block.connected.CTType;

import net.createmod.catnip.api.client.render.SpriteShiftEntry;

/**
 * Sprites whose UVs are moved into other sprites when drawn.
 */
public class AllSpriteShifts {
    /** The chain's links, scrolled across a strip of the chain texture. */
    public static final SpriteShiftEntry CHAIN_DRIVE_CHAIN = new SpriteShiftEntry(Workling.asResource("block/chain_drive/chain"),
            Workling.asResource("block/chain_drive/chain_scroll"));
    /**
     * Shared by the andesite casing block and the mechanical crafter in WorklingClient, and by the
     * andesite casing's connectivity entry.
     */
    public static final CTSpriteShiftEntry ANDESITE_CASING = new CTSpriteShiftEntry(CTType.RECTANGLE, Workling.asResource("block/andesite_casing"),
            Workling.asResource("block/andesite_casing_connected"));
    /** The sides of a vault, joined across its blocks. */
    public static final CTSpriteShiftEntry ITEM_VAULT = new CTSpriteShiftEntry(CTType.RECTANGLE, Workling.asResource("block/item_vault"),
            Workling.asResource("block/item_vault_connected"));
    /**
     * The reinforced vault keeps its own base and connected textures, apart from the plain
     * vault's.
     */
    public static final CTSpriteShiftEntry REINFORCED_ITEM_VAULT = new CTSpriteShiftEntry(CTType.RECTANGLE,
            Workling.asResource("block/reinforced_item_vault"), Workling.asResource("block/reinforced_item_vault_connected"));
}
