/*
 * Handles a carved pumpkin used on a golem chest. It first checks that the block is a chest kind
 * with a packed item. On the server it then revives a missing golem by rerunning the block's
 * placement with a new packed stack, and takes one pumpkin.
 */
package mod.workling.content.equipment.golemRevival;

import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A carved pumpkin used on a golem chest whose golem is gone brings a new golem to life, as if the chest had been
 * placed from its packed item: at full health, linked to the chest, the chest's contents untouched.
 */
public class GolemChestPumpkinUse {

    public static InteractionResult use(ItemStack stack, BlockPos pos, Player player, InteractionHand hand) {
        // Any other item passes, leaving the use to other handlers.
        if (!stack.is(Items.CARVED_PUMPKIN))
            return InteractionResult.PASS;
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        GolemKind kind = GolemKind.of(state);
        // Only a chest that spawns its golem itself can revive one.
        if (kind == null || kind.packed() == null || !(level.getBlockEntity(pos) instanceof AndesiteGolemChestBlockEntity chest))
            return InteractionResult.PASS;
        // The client cannot see the golem, so it reports success and leaves the check to the server.
        if (level.isClientSide())
            return InteractionResult.SUCCESS;
        // A chest that still has its golem refuses the revival, and the pumpkin is kept.
        if (chest.getGolem() != null)
            return InteractionResult.FAIL;
        state.getBlock().setPlacedBy(level, pos, state, player, new ItemStack(kind.packed()));
        // consume leaves the stack untouched for a player with infinite materials, such as one in
        // creative mode.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
