/*
 * Hands a sneaking wrench use to the clicked block when that block implements IWrenchable.
 */
package mod.workling.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The wrench. Used while sneaking on a block that knows the wrench, it lets the block take itself away.
 */
public class WrenchItem extends Item {

    public WrenchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        // isSecondaryUseActive is the sneaking check; any other block, or a use without sneaking,
        // falls back to the plain Item behaviour.
        if (context.isSecondaryUseActive() && state.getBlock() instanceof IWrenchable wrenchable)
            return wrenchable.onSneakWrenched(state, context);
        return super.useOn(context);
    }
}
