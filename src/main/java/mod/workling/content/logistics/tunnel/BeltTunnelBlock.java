/*
 * A bare block with no state or behaviour beyond what Block gives it.
 */
package mod.workling.content.logistics.tunnel;

import net.minecraft.world.level.block.Block;

/**
 * A tunnel that sits on top of a belt, andesite or brass.
 */
public class BeltTunnelBlock extends Block {

    public BeltTunnelBlock(Properties properties) {
        super(properties);
    }
}
