package mod.workling;

import net.createmod.catnip.api.client.render.SpriteShiftEntry;

/**
 * Sprites whose UVs are moved into other sprites when drawn.
 */
public class AllSpriteShifts {
    /** The chain's links, scrolled across a strip of the chain texture. */
    public static final SpriteShiftEntry CHAIN_DRIVE_CHAIN = new SpriteShiftEntry(Workling.asResource("block/chain_drive/chain"),
            Workling.asResource("block/chain_drive/chain_scroll"));
}
