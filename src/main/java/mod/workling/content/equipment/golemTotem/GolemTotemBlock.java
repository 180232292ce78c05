/*
 * Defines the totem's middle block with a horizontal FACING. When used without an item, it opens
 * the totem preview on the client only.
 */
package mod.workling.content.equipment.golemTotem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/** The golem totem's controller, the middle block, facing the player who placed it. */
public class GolemTotemBlock extends HorizontalDirectionalBlock {

    public GolemTotemBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is the four-way horizontal property from HorizontalDirectionalBlock; without
        // adding it here, the state would have no facing.
        super.createBlockStateDefinition(builder.add(FACING));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        // The menu is only previewed, on the client, so nothing is sent to the server. The screen class is
        // loaded only here, so a server never loads it.
        if (level.isClientSide())
            GolemTotemMenuPreviewScreen.open();
        // SUCCESS is returned on both sides, so the click ends here even though the server does
        // nothing.
        return InteractionResult.SUCCESS;
    }
}
