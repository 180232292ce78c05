/*
 * Places and retrieves an archer golem together with its chest. When a packed chest item is placed
 * on the server, setPlacedBy spawns a golem above the block. It restores the golem's health,
 * creation time, name and carried items, and the chest's inventory, from the item's custom data,
 * then marks the block ACTIVE. Breaking the block outside creative mode, or sneak-wrenching it,
 * calls takeAsItem, which writes the golem and chest back into a packed item and empties both.
 * Held items pass through the range display, pumpkin and torch handlers before the default
 * handling, an empty hand opens the chest menu, and the comparator reads how full the container
 * is.
 */
package mod.workling.content.equipment.archerGolem;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllEntityTypes;
import mod.workling.AllItems;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;
import mod.workling.content.equipment.andesiteGolem.GolemChestLock;
import mod.workling.content.equipment.andesiteGolem.GolemChestMenu;
import mod.workling.content.equipment.andesiteGolem.GolemRangeDisplay;
import mod.workling.content.equipment.golemRevival.GolemChestPumpkinUse;
import mod.workling.content.equipment.golemTorch.LinkedAsurineTorchItem;
import mod.workling.content.equipment.redstoneGolem.GolemChestLinks;
import mod.workling.content.equipment.wrench.IWrenchable;
import mod.workling.foundation.block.IBE;
import mod.workling.foundation.utility.RegistryNbt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;

import org.jetbrains.annotations.Nullable;

/** The brass golem chest: spawns its archer golem when placed and packs it back up when removed. */
public class BrassArcherGolemChestBlock extends HorizontalDirectionalBlock implements IBE<BrassArcherGolemChestBlockEntity>, IWrenchable {

    /**
     * True only after setPlacedBy has spawned a golem from a packed item; takeAsItem gives a plain
     * chest whenever this is false.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 14, 15);

    public BrassArcherGolemChestBlock(Properties properties) {
        super(properties);
        // A new chest starts inactive and unlinked; LINKED is a property defined in
        // GolemChestLinks, not in this class.
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false).setValue(GolemChestLinks.LINKED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used in setValue must be added here, or setting it on a state throws.
        super.createBlockStateDefinition(builder.add(FACING, ACTIVE, GolemChestLinks.LINKED));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The chest faces the placer: a player looking north places it facing south, and that
        // FACING later sets the golem's yaw.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // When intruderBreak returns true, no packed item is made and only the normal break runs.
        if (GolemChestLock.intruderBreak(level, pos, player))
            return super.playerWillDestroy(level, pos, state, player);
        // The drop is made on the server only. In creative mode takeAsItem is skipped, so the
        // golem and contents are not packed here.
        if (!level.isClientSide() && !player.isCreative())
            popResource(level, pos, takeAsItem(level, pos, state));
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        // The client reports success without changing anything; the server performs the removal.
        if (!(level instanceof ServerLevel)) return InteractionResult.SUCCESS;
        // Only players allowed to open a locked chest may wrench it away.
        if (player != null && level.getBlockEntity(pos) instanceof AndesiteGolemChestBlockEntity locked && !GolemChestLock.checkOpen(locked, player))
            return InteractionResult.FAIL;
        // This must run before destroyBlock, while the block entity and the ACTIVE state can still
        // be read. A creative player receives nothing, but the golem and chest are still emptied.
        ItemStack drop = takeAsItem(level, pos, state);
        if (player != null && !player.isCreative()) player.getInventory().placeItemBackInInventory(drop, Prediction.SERVER_ONLY);
        // Passing false means the block drops nothing of its own; the only item is the packed
        // stack above.
        level.destroyBlock(pos, false);
        IWrenchable.playRemoveSound(level, pos);
        return InteractionResult.SUCCESS;
    }

    /** Packs the golem and the chest contents into the item's data, or returns a plain chest if none is active. */
    private ItemStack takeAsItem(Level level, BlockPos pos, BlockState state) {
        // Any failed check gives an unpacked chest: inactive block, missing or wrong block entity,
        // or no linked brass golem.
        if (!state.getValue(ACTIVE) || !(level.getBlockEntity(pos) instanceof BrassArcherGolemChestBlockEntity chest)
                || !(chest.getGolem() instanceof BrassArcherGolem golem))
            return new ItemStack(this);
        ItemStack drop = new ItemStack(AllItems.PACKED_BRASS_ARCHER_GOLEM_CHEST.get());
        CompoundTag data = new CompoundTag();
        // The keys "Health", "CreatedGameTime" and "Carried" must match the reads in setPlacedBy.
        data.putFloat("Health", golem.getHealth());
        data.putLong("CreatedGameTime", golem.getCreatedGameTime());
        golem.writePackedName(data, RegistryNbt.ops(level.registryAccess()));
        chest.writeInventory(data, RegistryNbt.ops(level.registryAccess()));
        data.store("Carried", ItemStack.CODEC.listOf(), RegistryNbt.ops(level.registryAccess()), golem.getCarried());
        drop.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        // Both are emptied after being written, so their items exist only inside the returned
        // stack.
        chest.clearContent();
        golem.getCarried().clear();
        return drop;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The lock records the placer for every placement, including plain chests and client-side
        // calls.
        GolemChestLock.placed(level, pos, placer);
        // A plain chest item stops here, so the block stays inactive with no golem.
        if (!(level instanceof ServerLevel) || !AllItems.PACKED_BRASS_ARCHER_GOLEM_CHEST.isIn(stack))
            return;
        BrassArcherGolem golem = AllEntityTypes.BRASS_ARCHER_GOLEM.get().create(level, EntitySpawnReason.TRIGGERED);
        // If creation fails the block stays inactive.
        if (golem == null)
            return;
        // Full health is used when the stack has no custom data or no "Health" entry.
        float health = stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData custom
                ? custom.copyTag().getFloat("Health").orElse(golem.getMaxHealth()) : golem.getMaxHealth();
        // A stored 0 becomes 0.01 so the golem spawns alive, and a value above the maximum is
        // capped at the maximum.
        golem.setHealth(Math.clamp(health, 0.01f, golem.getMaxHealth()));
        if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData ageData)
            golem.setCreatedGameTime(ageData.copyTag().getLongOr("CreatedGameTime", level.getGameTime()));
        if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData named)
            golem.readPackedName(named.copyTag(), RegistryNbt.ops(level.registryAccess()));
        // Centred on the block and 1.05 above its base, which clears the 14/16-high shape, turned
        // to face the chest's FACING.
        golem.snapTo(pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5, state.getValue(FACING).toYRot(), 0);
        golem.setChest(pos);
        // The golem is linked before the saved inventory and carried items are restored;
        // updateHeldItem then refreshes what it holds from the carried list.
        if (level.getBlockEntity(pos) instanceof BrassArcherGolemChestBlockEntity chest) {
            chest.linkGolem(golem.getUUID());
            if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData saved) {
                CompoundTag data = saved.copyTag();
                chest.readInventory(data, RegistryNbt.ops(level.registryAccess()));
                data.read("Carried", ItemStack.CODEC.listOf(), RegistryNbt.ops(level.registryAccess()))
                        .ifPresent(golem.getCarried()::addAll);
                golem.updateHeldItem();
            }
        }
        // ACTIVE is set only once the golem is fully prepared, and the golem is added to the level
        // after that.
        level.setBlockAndUpdate(pos, state.setValue(ACTIVE, true));
        level.addFreshEntity(golem);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** No tool ability modifies this block. */
    @Override
    public @Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // Returning null tells the caller that no tool ability changes this block.
        return null;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Checked in order: wrench range outline, pumpkin, then torch. The first result that is
        // not PASS is returned.
        var outline = GolemRangeDisplay.wrenchOnChest(stack, state, level, pos, player);
        if (outline != InteractionResult.PASS)
            return outline;
        var pumpkin = GolemChestPumpkinUse.use(stack, pos, player, hand);
        if (pumpkin != InteractionResult.PASS)
            return pumpkin;
        // The torch is tuned only on the server, but the interaction counts as a success on both
        // sides.
        if (stack.getItem() instanceof LinkedAsurineTorchItem) {
            if (level instanceof ServerLevel server)
                LinkedAsurineTorchItem.tune(stack, server, pos);
            return InteractionResult.SUCCESS;
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        if (level.isClientSide())
            return InteractionResult.SUCCESS;
        // The menu opens on the server only, titled from the block's name.
        withBlockEntityDo(level, pos, be -> GolemChestMenu.open(player, be, be.menuTitle(getName())));
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // With no block entity the comparator reads 0.
        return getBlockEntityOptional(level, pos).map(be -> AbstractContainerMenu.getRedstoneSignalFromContainer(be.getContainer())).orElse(0);
    }

    @Override
    public Class<BrassArcherGolemChestBlockEntity> getBlockEntityClass() {
        return BrassArcherGolemChestBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends BrassArcherGolemChestBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.BRASS_ARCHER_GOLEM_CHEST.get();
    }
}
