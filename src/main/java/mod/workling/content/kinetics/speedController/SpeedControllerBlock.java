/*
 * Declares the speed controller as a plain block with no state properties or block entity, only
 * handing its properties to Block.
 */
package mod.workling.content.kinetics.speedController;

import net.minecraft.world.level.block.Block;

/**
 * A rotation speed controller; its axle is drawn in oak whatever it is built from.
 */
public class SpeedControllerBlock extends Block {

    public SpeedControllerBlock(Properties properties) {
        super(properties);
    }
}
