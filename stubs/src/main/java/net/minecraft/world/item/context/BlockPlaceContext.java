// Stand-in for the game's BlockPlaceContext: where a block item would place its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        // Calls canBeReplaced without the placing context, where the game lets the clicked block
        // judge the item being placed, as slabs do.
        boolean replaceClicked = getLevel().getBlockState(context.getClickedPos()).canBeReplaced();
        placePos = replaceClicked ? context.getClickedPos() : context.getClickedPos().relative(context.getClickedFace());
    }

    /** The clicked block when it can be replaced, otherwise the block in front of the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        return placePos;
    }

    public boolean canPlace() {
        return getLevel().getBlockState(placePos).canBeReplaced() && !getLevel().isOutsideBuildHeight(placePos.getY());
    }
}
