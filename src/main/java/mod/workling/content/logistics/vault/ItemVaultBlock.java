/*
 * The vault block's state holds only the horizontal axis the vault runs along. Its block entity
 * type comes from a supplier, so one class serves both vault kinds. A sneak-wrench finds the
 * controller, takes its layer-ordered block list and checks whether the clicked block is in the
 * first or last layer. On the server it then drains that layer's slots and removes its blocks. The
 * items go into the remaining blocks in one transaction, the leftovers drop, and the blocks go
 * back to the player.
 */
package mod.workling.content.logistics.vault;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mod.workling.content.equipment.wrench.IWrenchable;
import mod.workling.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * A block of an item vault, normal or reinforced. Blocks of one kind along the same horizontal axis join into one
 * vault (see {@link ItemVaultBlockEntity}). Sneak-wrenching a block of an end layer takes that whole layer off and
 * hands it to the player, while what it held stays in the rest of the vault.
 */
public class ItemVaultBlock extends Block implements IBE<ItemVaultBlockEntity>, IWrenchable {
    public static final EnumProperty<Direction.Axis> HORIZONTAL_AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    /**
     * Read only when asked for, in getBlockEntityType, so the type need not exist yet when the
     * block is built.
     */
    private final Supplier<? extends BlockEntityType<? extends ItemVaultBlockEntity>> type;

    public ItemVaultBlock(Properties properties, Supplier<? extends BlockEntityType<? extends ItemVaultBlockEntity>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HORIZONTAL_AXIS);
    }

    @Override
    public Class<ItemVaultBlockEntity> getBlockEntityClass() {
        return ItemVaultBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ItemVaultBlockEntity> getBlockEntityType() {
        return type.get();
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Null when the block has no block entity, has no controller yet, or its controller
        // position holds no vault; the wrench then does nothing.
        ItemVaultBlockEntity controller = getBlockEntityOptional(level, pos).map(ItemVaultBlockEntity::getControllerBE).orElse(null);
        if (controller == null)
            return InteractionResult.PASS;
        List<BlockPos> blocks = controller.getBlocks();
        // Blocks per layer: with width 3 that is 9, so in a 3 by 3 by 9 vault of 81 blocks the
        // near layer is indices 0 to 8 and the far layer is 72 to 80.
        int layer = controller.getWidth() * controller.getWidth();
        // Only an end layer comes off, so that what is left stays one vault.
        List<BlockPos> removed = blocks.subList(0, layer).contains(pos) ? blocks.subList(0, layer)
                : blocks.subList(blocks.size() - layer, blocks.size()).contains(pos) ? blocks.subList(blocks.size() - layer, blocks.size())
                : null;
        // A block in a middle layer is refused. In a one-layer vault both sublists are the whole
        // vault and the first test wins, so kept ends up empty and every item drops.
        if (removed == null)
            return InteractionResult.PASS;
        // The client only reports success; all block and item changes happen on the server.
        if (level.isClientSide())
            return InteractionResult.SUCCESS;
        // kept is a separate copy, and removed stays a view of blocks, which is never modified, so
        // both remain valid.
        List<BlockPos> kept = new ArrayList<>(blocks);
        kept.removeAll(removed);

        // The layer is emptied before it goes, so that breaking it drops nothing.
        List<ItemStack> contents = new ArrayList<>();
        // Every slot adds one stack to contents, empty ones included.
        for (BlockPos at : removed) {
            ItemStacksResourceHandler inventory = inventory(level, at);
            for (int i = 0; i < inventory.size(); i++) {
                contents.add(inventory.getResource(i).toStack((int) inventory.getAmountAsLong(i)));
                inventory.set(i, ItemResource.EMPTY, 0);
            }
        }
        // Each removal runs the block entity's preRemoveSideEffects, which splits the vault; the
        // slots are already empty by then.
        for (BlockPos at : removed)
            level.removeBlock(at, false);
        // One root transaction covers every insert. Each stack is offered to the kept blocks in
        // list order, starting from the near end, and is shrunk by what each accepts, so earlier
        // blocks fill first.
        try (Transaction transaction = Transaction.openRoot()) {
            for (ItemStack stack : contents)
                for (BlockPos at : kept)
                    stack.shrink(inventory(level, at).insert(ItemResource.of(stack), stack.getCount(), transaction));
            // The stacks shrink as the inserts happen, so the inserts must be committed; otherwise
            // they would roll back and the shrunk part would be lost.
            transaction.commit();
        }
        // What the rest of the vault has no room for drops where the layer was.
        contents.forEach(stack -> Block.popResource(level, pos, stack));

        Player player = context.getPlayer();
        // A player in creative mode gets nothing back, and with no player the blocks are not
        // returned to anyone.
        if (player != null && !player.isCreative())
            player.getInventory().placeItemBackInInventory(new ItemStack(this, removed.size()), Prediction.SERVER_ONLY);
        // The sound plays at the clicked block, which is already gone.
        IWrenchable.playRemoveSound(level, pos);
        return InteractionResult.SUCCESS;
    }

    private static ItemStacksResourceHandler inventory(Level level, BlockPos pos) {
        // Every position passed here comes from the controller's block list, so it holds a vault
        // block entity.
        return ((ItemVaultBlockEntity) level.getBlockEntity(pos)).getInventoryOfBlock();
    }
}
