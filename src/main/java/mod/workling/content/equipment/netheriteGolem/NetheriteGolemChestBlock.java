/*
 * Makes a golem chest that can be carried with its golem. When an active chest is broken or
 * sneak-wrenched, takeAsItem packs the golem's health, kills, home position, creation time, name,
 * the chest inventory and the golem's carried items into a custom-data item, then empties the
 * chest and the carried list. When that packed item is placed, setPlacedBy creates a new netherite
 * golem, restores those values, links it to the chest's block entity and sets ACTIVE. Using an
 * item on the block goes through range display, pumpkin use, torch tuning and then the default.
 * Using it with no item opens the chest menu, and a comparator reads how full the container is.
 */
package mod.workling.content.equipment.netheriteGolem;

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

public class NetheriteGolemChestBlock extends HorizontalDirectionalBlock
        implements IBE<NetheriteGolemChestBlockEntity>, IWrenchable {

    /**
     * True while a golem is bound to this chest. takeAsItem packs the golem only when this is set.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    /**
     * In pixels, 14 by 14 wide and 14 high, inset one pixel on each side.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 14, 15);

    public NetheriteGolemChestBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState()
                .setValue(ACTIVE, false)
                .setValue(GolemChestLinks.LINKED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder.add(FACING, ACTIVE, GolemChestLinks.LINKED));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // When intruderBreak returns true, the chest's own drop is skipped and only the default
        // break handling runs.
        if (GolemChestLock.intruderBreak(level, pos, player))
            return super.playerWillDestroy(level, pos, state, player);
        // Creative players get no drop. Even so, takeAsItem is not called for them, so an active
        // chest broken in creative does not pack or clear its golem data.
        if (!level.isClientSide() && !player.isCreative())
            popResource(level, pos, takeAsItem(level, pos, state));
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        if (!(level instanceof ServerLevel serverLevel))
            return InteractionResult.SUCCESS;
        // The netherite block entity extends the andesite one, so this lock check also applies to
        // this chest.
        if (player != null
                && level.getBlockEntity(pos) instanceof AndesiteGolemChestBlockEntity locked
                && !GolemChestLock.checkOpen(locked, player))
            return InteractionResult.FAIL;

        // takeAsItem runs before destroyBlock(pos, false), so the stack holds the contents and no
        // ordinary drop comes out.
        ItemStack drop = takeAsItem(level, pos, state);
        // Creative players are not given the item.
        if (player != null && !player.isCreative())
            player.getInventory().placeItemBackInInventory(drop, Prediction.SERVER_ONLY);
        level.destroyBlock(pos, false);
        IWrenchable.playRemoveSound(serverLevel, pos);
        return InteractionResult.SUCCESS;
    }

    /** Active + intact chest + live golem -> the custom-data packed item; otherwise bare. */
    private ItemStack takeAsItem(Level level, BlockPos pos, BlockState state) {
        // The method falls back to a plain chest item if any of the three conditions fails: not
        // active, no matching block entity, or no live netherite golem found.
        if (!state.getValue(ACTIVE)
                || !(level.getBlockEntity(pos) instanceof NetheriteGolemChestBlockEntity be)
                || !(be.getGolem() instanceof NetheriteGolem netherite))
            return new ItemStack(this);

        ItemStack stack = new ItemStack(AllItems.PACKED_NETHERITE_GOLEM_CHEST.get());
        CompoundTag tag = new CompoundTag();
        tag.putFloat("Health", netherite.getHealth());
        tag.putInt("Kills", netherite.getMonsterKills());
        // The position is written so setPlacedBy can compare it with the new position and pass
        // samePlace to killsAfterMove.
        tag.store("Home", BlockPos.CODEC, pos); // lets placement tell whether the chest was moved
        tag.putLong("CreatedGameTime", netherite.getCreatedGameTime());
        netherite.writePackedName(tag, RegistryNbt.ops(level.registryAccess()));
        be.writeInventory(tag, RegistryNbt.ops(level.registryAccess()));
        tag.store("Carried", ItemStack.CODEC.listOf(), RegistryNbt.ops(level.registryAccess()), netherite.getCarried());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        be.clearContent();              // already inside the stack — a duplicate would pop out on break
        // The carried items are now stored only in the packed stack.
        netherite.getCarried().clear();
        return stack;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // This runs for every placement, including a plain chest item, before the check for a
        // packed item.
        GolemChestLock.placed(level, pos, placer);
        // Only a packed stack placed on the server spawns a golem. A plain chest stays inactive.
        if (!(level instanceof ServerLevel) || !AllItems.PACKED_NETHERITE_GOLEM_CHEST.isIn(stack))
            return;

        NetheriteGolem golem = AllEntityTypes.NETHERITE_GOLEM.get().create(level, EntitySpawnReason.TRIGGERED);
        if (golem == null)
            return;
        // A missing Health value or missing custom data falls back to the golem's max health.
        float health = stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData custom
                ? custom.copyTag().getFloat("Health").orElse(golem.getMaxHealth()) : golem.getMaxHealth();
        // A stored 0 becomes 0.01, so the golem does not spawn dead. With a max of 100, a stored
        // 150 becomes 100.
        golem.setHealth(Math.clamp(health, 0.01f, golem.getMaxHealth()));
        if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData killCustom) {
            CompoundTag tag = killCustom.copyTag();
            boolean samePlace = tag.read("Home", BlockPos.CODEC).filter(pos::equals).isPresent();
            golem.setMonsterKills(NetheriteGolemRules.killsAfterMove(tag.getIntOr("Kills", 0), samePlace));
        }
        if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData ageCustom)
            golem.setCreatedGameTime(ageCustom.copyTag().getLongOr("CreatedGameTime", level.getGameTime()));
        if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData nameCustom)
            golem.readPackedName(nameCustom.copyTag(), RegistryNbt.ops(level.registryAccess()));
        // The golem is centred on the block, 1.05 above its base, with its yaw taken from the
        // chest's FACING.
        golem.snapTo(pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5,
                state.getValue(FACING).toYRot(), 0f);
        golem.setChest(pos);

        // The inventory and carried items are restored only when the block entity is present. The
        // golem is still spawned without them.
        if (level.getBlockEntity(pos) instanceof NetheriteGolemChestBlockEntity be) {
            be.linkGolem(golem.getUUID());
            if (stack.get(DataComponents.CUSTOM_DATA) instanceof CustomData customData) {
                CompoundTag tag = customData.copyTag();
                be.readInventory(tag, RegistryNbt.ops(level.registryAccess()));
                tag.read("Carried", ItemStack.CODEC.listOf(), RegistryNbt.ops(level.registryAccess()))
                        .ifPresent(golem.getCarried()::addAll);
                // This runs after the carried list is refilled, so the held item matches what was
                // restored.
                golem.updateHeldItem();
            }
        }

        // ACTIVE is set before the golem is added to the world, so the block state shows the link
        // once the golem exists.
        level.setBlockAndUpdate(pos, state.setValue(ACTIVE, true));
        level.addFreshEntity(golem);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // Returning null means no tool ability changes this block's state.
        return null;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Each handler returns PASS when it does not claim the interaction, so the checks run in
        // order and the first one to return anything else decides the result.
        InteractionResult outline = GolemRangeDisplay.wrenchOnChest(stack, state, level, pos, player);
        if (outline != InteractionResult.PASS)
            return outline;
        InteractionResult pumpkin = GolemChestPumpkinUse.use(stack, pos, player, hand);
        if (pumpkin != InteractionResult.PASS)
            return pumpkin;
        if (stack.getItem() instanceof LinkedAsurineTorchItem) {
            // Tuning happens only on the server, but both sides return SUCCESS so the client and
            // server agree on the result.
            if (level instanceof ServerLevel serverLevel)
                LinkedAsurineTorchItem.tune(stack, serverLevel, pos);
            return InteractionResult.SUCCESS;
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        if (level.isClientSide())
            return InteractionResult.SUCCESS;
        // The menu opens only on the server. The client returned SUCCESS above without opening
        // anything.
        withBlockEntityDo(level, pos, be -> GolemChestMenu.open(player, be, be.menuTitle(getName())));
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // The signal comes from how full the container is, and it is 0 when there is no block
        // entity.
        return getBlockEntityOptional(level, pos)
                .map(be -> AbstractContainerMenu.getRedstoneSignalFromContainer(be.getContainer()))
                .orElse(0);
    }

    @Override
    public Class<NetheriteGolemChestBlockEntity> getBlockEntityClass() {
        return NetheriteGolemChestBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends NetheriteGolemChestBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.NETHERITE_GOLEM_CHEST.get();
    }
}
