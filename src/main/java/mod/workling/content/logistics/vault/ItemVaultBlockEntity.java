/*
 * Holds one vault block's 20 slots and the multiblock data that ConnectivityHandler reads and
 * writes through the MultiBlockPart getters and setters. On the server each block stamps the time
 * of its first tick and, while it has no controller, asks ConnectivityHandler to form a vault.
 * Removal splits the vault and drops this block's own items. On each vault update the controller
 * picks the door end from those tick times, and getBlocks, corner and pitOpening work out geometry
 * from its position, width, length and axis. Controller, size, door end and slots are saved; the
 * first tick time is not.
 */
package mod.workling.content.logistics.vault;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllBlockEntityTypes;
import mod.workling.api.connectivity.ConnectivityHandler;
import mod.workling.api.connectivity.MultiBlockPart;
import mod.workling.foundation.blockEntity.SmartBlockEntity;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

import org.jspecify.annotations.Nullable;

/**
 * One block of an item vault. Vault blocks of one kind lying along the same horizontal axis are joined by
 * {@link ConnectivityHandler} into a vault with a square cross-section, at most {@link #MAX_WIDTH} wide and
 * {@link #MAX_LENGTH} long. Each block keeps its own slots; the controller, the block at the vault's lowest corner,
 * keeps the size and, once the vault is at full size, on which end its door sits.
 */
public class ItemVaultBlockEntity extends SmartBlockEntity implements MultiBlockPart {
    public static final int MAX_WIDTH = 3;
    public static final int MAX_LENGTH = 9;
    /**
     * Every block has its own 20 slots, so a full 3 by 3 by 9 vault of 81 blocks has 1620.
     */
    public static final int SLOTS_PER_BLOCK = 20;
    /** The pit keeps this margin to each edge of the door face. */
    private static final float PIT_MARGIN = 3f / 16;

    /**
     * Any slot change marks only this block entity as changed, not the controller.
     */
    private final ItemStacksResourceHandler inventory = new ItemStacksResourceHandler(SLOTS_PER_BLOCK) {
        @Override
        protected void onContentsChanged(int index, ItemStack previousContents) {
            setChanged();
        }
    };
    /**
     * Null means the block is in no vault, and tick then tries to form one.
     */
    private @Nullable BlockPos controller;
    /**
     * The code here reads width, length and doorFar only on the controller; other blocks keep
     * whatever was last set on them.
     */
    private int width = 1;
    private int length = 1;
    /**
     * False puts the door on the near end, the one with lower coordinates along the axis.
     */
    private boolean doorFar;
    /** The game time of the block's first tick, -1 before it; tells which end of a vault was completed last. */
    private long placedAt = -1;

    public ItemVaultBlockEntity(BlockPos pos, BlockState state) {
        this(AllBlockEntityTypes.ITEM_VAULT.get(), pos, state);
    }

    protected ItemVaultBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    /** A block that belongs to no vault, new or left by a broken one, joins the vault around it. */
    @Override
    public void tick() {
        super.tick();
        // Stamping and forming happen only on the server; the client learns about the vault from
        // saved and synced data.
        if (level.isClientSide())
            return;
        // Set once; placedAt is not saved, so after a load the first tick stamps the current time
        // again.
        if (placedAt < 0)
            placedAt = level.getGameTime();
        // Retried on every server tick for as long as controller stays null.
        if (controller == null)
            ConnectivityHandler.formMulti(this);
    }

    /** The block going away takes its vault apart, and what it held drops. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // The vault is split first, while this block is still part of it.
        ConnectivityHandler.splitMulti(this);
        // Only this block's slots drop; the other blocks keep their items.
        for (int i = 0; i < inventory.size(); i++)
            Block.popResource(level, pos, inventory.getResource(i).toStack((int) inventory.getAmountAsLong(i)));
    }

    /**
     * A controller that has just reached full size puts its door on the end completed last: the end layer holding
     * the most recently placed block. A block that has not ticked yet was placed this tick.
     */
    @Override
    public void notifyMultiUpdated() {
        // A vault below full size keeps the doorFar it had before.
        if (isMaxSize()) {
            long near = -1, far = -1;
            for (BlockPos pos : BlockPos.betweenClosed(worldPosition, corner())) {
                ItemVaultBlockEntity part = (ItemVaultBlockEntity) level.getBlockEntity(pos);
                // Example: a near layer placed at ticks 100 to 120 and a far-layer block placed at
                // 250 give near 120 and far 250, so the door goes far; a tie keeps it near.
                long placed = part.placedAt < 0 ? level.getGameTime() : part.placedAt;
                int along = along(pos);
                if (along == 0)
                    near = Math.max(near, placed);
                if (along == length - 1)
                    far = Math.max(far, placed);
            }
            doorFar = far > near;
        }
        notifyUpdate();
    }

    /** The far corner of the vault whose controller this is. */
    private BlockPos corner() {
        boolean alongX = getMainConnectionAxis() == Direction.Axis.X;
        // Example along X with length 9 and width 3: an offset of (8, 2, 2); along Z it is (2, 2,
        // 8).
        return worldPosition.offset(alongX ? length - 1 : width - 1, width - 1, alongX ? width - 1 : length - 1);
    }

    /** How far the position lies along the main axis from this block. */
    private int along(BlockPos pos) {
        // Gives 0 for the near layer and length - 1 for the far layer.
        return getMainConnectionAxis() == Direction.Axis.X ? pos.getX() - worldPosition.getX() : pos.getZ() - worldPosition.getZ();
    }

    /** The blocks of the vault whose controller this is, layer by layer from the near end. */
    public List<BlockPos> getBlocks() {
        List<BlockPos> blocks = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(worldPosition, corner()))
            blocks.add(pos.immutable());
        // List.sort is stable, so within a layer the order stays as betweenClosed gave it;
        // ItemVaultBlock relies only on the grouping when it takes width squared blocks from
        // either end.
        blocks.sort((a, b) -> along(a) - along(b));
        return blocks;
    }

    /**
     * The opening of the pit behind the door, {minX, minY, minZ, maxX, maxY, maxZ} relative to the block at
     * {@code pos}: the whole door face less a margin, through the block's depth. Null unless the vault is at full size
     * and the block lies in its door layer.
     */
    public static float @Nullable [] pitOpening(ItemVaultBlockEntity controller, BlockPos pos) {
        if (!controller.isMaxSize())
            return null;
        int along = controller.along(pos);
        // The door layer is index length - 1 when doorFar is set and 0 otherwise; other layers get
        // no opening.
        if (along != (controller.doorFar ? controller.length - 1 : 0))
            return null;
        int w = controller.width;
        BlockPos c = controller.worldPosition;
        boolean alongX = controller.getMainConnectionAxis() == Direction.Axis.X;
        // y and cross give the block's place in the square face, each from 0 to width - 1.
        float y = pos.getY() - c.getY(), cross = alongX ? pos.getZ() - c.getZ() : pos.getX() - c.getX();
        // Example with width 3: a block at cross 1 and height 1 gets -0.8125 to 1.8125 on both
        // face axes. Every block thus gets the same 3-wide opening, shifted into its own
        // coordinates, and values past 0 or 1 reach into neighbouring blocks.
        float crossMin = PIT_MARGIN - cross, crossMax = w - PIT_MARGIN - cross;
        // Along the main axis the box spans the whole block, from 0 to 1.
        return alongX ? new float[] { 0, PIT_MARGIN - y, crossMin, 1, w - PIT_MARGIN - y, crossMax }
                : new float[] { crossMin, PIT_MARGIN - y, 0, crossMax, w - PIT_MARGIN - y, 1 };
    }

    public @Nullable ItemVaultBlockEntity getControllerBE() {
        // Null if no controller is set or the block at that position is not a vault.
        return controller != null && level.getBlockEntity(controller) instanceof ItemVaultBlockEntity be ? be : null;
    }

    public boolean isController() {
        // False whenever controller is null.
        return worldPosition.equals(controller);
    }

    /** Only a controller knows its size, so only a controller can be at full size. */
    public boolean isMaxSize() {
        // For a normal vault this means width 3 and length 9; getMaxLength ignores the width it is
        // given.
        return isController() && width == getMaxWidth() && length == getMaxLength(width);
    }

    /** Whether the door sits on the far (positive) end of the main axis rather than the near one. */
    public boolean isDoorFar() {
        return doorFar;
    }

    public ItemStacksResourceHandler getInventoryOfBlock() {
        return inventory;
    }

    @Override
    public @Nullable BlockPos getController() {
        return controller;
    }

    @Override
    public void setController(@Nullable BlockPos controller) {
        this.controller = controller;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    /** The length along the main axis. */
    @Override
    public int getHeight() {
        // MultiBlockPart's height is stored as length, so the handler's height means the length
        // along the axis.
        return length;
    }

    @Override
    public void setHeight(int height) {
        this.length = height;
    }

    @Override
    public Direction.Axis getMainConnectionAxis() {
        // Read from this block's own state, so each block reports the axis it was placed with.
        return getBlockState().getValue(ItemVaultBlock.HORIZONTAL_AXIS);
    }

    @Override
    public int getMaxWidth() {
        return MAX_WIDTH;
    }

    @Override
    public int getMaxLength(int width) {
        return MAX_LENGTH;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // The key is left out when there is no controller, and read turns its absence back into
        // null.
        if (controller != null)
            tag.store("Controller", BlockPos.CODEC, controller);
        tag.putInt("Width", width);
        tag.putInt("Length", length);
        tag.putBoolean("DoorFar", doorFar);
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.size(); i++)
            stacks.add(inventory.getResource(i).toStack((int) inventory.getAmountAsLong(i)));
        // OPTIONAL_CODEC keeps empty stacks in the list, so each entry stays at its own slot
        // index.
        tag.store("Inventory", ItemStack.OPTIONAL_CODEC.listOf(), registries.createSerializationContext(NbtOps.INSTANCE), stacks);
        super.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        controller = tag.read("Controller", BlockPos.CODEC).orElse(null);
        // Missing values fall back to a one-block vault with its door near.
        width = tag.getIntOr("Width", 1);
        length = tag.getIntOr("Length", 1);
        doorFar = tag.getBooleanOr("DoorFar", false);
        List<ItemStack> stacks = tag.read("Inventory", ItemStack.OPTIONAL_CODEC.listOf(), registries.createSerializationContext(NbtOps.INSTANCE))
                .orElse(List.of());
        // Entries past 20 are ignored, and slots past the end of the list keep what they held.
        for (int i = 0; i < Math.min(stacks.size(), inventory.size()); i++)
            inventory.set(i, ItemResource.of(stacks.get(i)), stacks.get(i).getCount());
        super.read(tag, registries, clientPacket);
    }
}
