/*
 * Gives all funnel blocks one common superclass and a test on a state's block for it.
 */
package mod.workling.content.logistics.funnel;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The common base of every funnel, the plain ones and those mounted on a belt, so that other
 * blocks can tell a funnel when they see one.
 */
public class AbstractFunnelBlock extends Block {

    public AbstractFunnelBlock(Properties properties) {
        super(properties);
    }

    public static boolean isFunnel(BlockState state) {
        // Every subclass counts, since the test is instanceof.
        return state.getBlock() instanceof AbstractFunnelBlock;
    }
}
