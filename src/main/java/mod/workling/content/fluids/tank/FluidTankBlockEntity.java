/*
 * Stores a tank block's place in its joined tank: the controller position plus width and height.
 * ConnectivityHandler does the joining and splitting through the MultiBlockPart methods.
 * notifyMultiUpdated turns the result into this block's TOP and BOTTOM flags. A block with no
 * controller tries to join on every server tick.
 */
package mod.workling.content.fluids.tank;

import mod.workling.AllBlockEntityTypes;
import mod.workling.api.connectivity.ConnectivityHandler;
import mod.workling.api.connectivity.MultiBlockPart;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * One block of a fluid tank: {@link ConnectivityHandler} joins it with the tank blocks of its kind beside and above
 * into one tank, at most 3 wide and 32 high, and takes the tank apart when one of its blocks goes.
 */
public class FluidTankBlockEntity extends BlockEntity implements MultiBlockPart {
    /**
     * Null while the block belongs to no tank, which is what tick checks before forming one.
     */
    private @Nullable BlockPos controller;
    /**
     * Both start at one, a tank of its own; notifyMultiUpdated reads the height from the
     * controller's block entity, not from this one.
     */
    private int width = 1;
    private int height = 1;

    public FluidTankBlockEntity(BlockPos pos, BlockState state) {
        super(AllBlockEntityTypes.FLUID_TANK.get(), pos, state);
    }

    /** A block that belongs to no tank, new or left by a broken one, joins the tank around it. */
    public void tick() {
        if (controller == null)
            ConnectivityHandler.formMulti(this);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Hands the tank to ConnectivityHandler before this block is gone.
        ConnectivityHandler.splitMulti(this);
    }

    /** The block shows whether it lies in the top or the bottom layer of its tank. */
    @Override
    public void notifyMultiUpdated() {
        // The controller is taken as the bottom layer. With it at y 60 and height 3, the top is
        // 62, so a block at 61 gets both flags false, while a one-high tank gets both true. This
        // expects the controller to be set and its block entity to be a loaded tank.
        int bottom = controller.getY();
        int top = bottom + ((FluidTankBlockEntity) level.getBlockEntity(controller)).height - 1;
        // UPDATE_ALL passes the new flags on to neighbours and clients.
        level.setBlock(worldPosition, getBlockState().setValue(FluidTankBlock.TOP, worldPosition.getY() == top)
                .setValue(FluidTankBlock.BOTTOM, worldPosition.getY() == bottom), Block.UPDATE_ALL);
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

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public Direction.Axis getMainConnectionAxis() {
        return Direction.Axis.Y;
    }

    @Override
    public int getMaxWidth() {
        return 3;
    }

    @Override
    public int getMaxLength(int width) {
        // 32 high whatever the width.
        return 32;
    }
}
