// Stand-in for the game's FlowingFluid: a plain flow, down first, else sideways with a drop-off per block.
package net.minecraft.world.level.material;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BooleanProperty.create("falling");
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 8);

    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    protected abstract int getDropOff(LevelReader level);

    public abstract int getTickDelay(LevelReader level);

    public FluidState getFlowing(int amount, boolean falling) {
        return getFlowing().defaultFluidState().setValue(LEVEL, amount).setValue(FALLING, falling);
    }

    @Override
    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.add(FALLING);
    }

    /** A flowing block first takes the state its neighbours give it. */
    @Override
    protected void tick(ServerLevel level, BlockPos pos, BlockState blockState, FluidState fluidState) {
        // The game's tick also calls scheduleTick with the spread delay when the state changes.
        // This stub makes no such call, so a flow moves on only when something outside calls tick
        // again.
        if (!fluidState.isSource()) {
            FluidState updated = getNewLiquid(level, pos, blockState);
            if (updated != fluidState) {
                fluidState = updated;
                blockState = updated.createLegacyBlock();
                level.setBlock(pos, blockState, Block.UPDATE_ALL);
            }
        }
        spread(level, pos, blockState, fluidState);
    }

    /** Falling under its own kind, else the fullest side neighbour less the drop-off. */
    protected FluidState getNewLiquid(ServerLevel level, BlockPos pos, BlockState blockState) {
        if (level.getFluidState(pos.above()).getType().isSame(this))
            return getFlowing(8, true);
        // The game turns this block into a source when two horizontal sources border it and the
        // fluid allows conversion. This stub never makes a source.
        int amount = 0;
        for (Direction side : Direction.values()) {
            FluidState there = level.getFluidState(pos.relative(side));
            if (side.getAxis().isHorizontal() && there.getType().isSame(this))
                amount = Math.max(amount, there.getAmount());
        }
        amount -= getDropOff(level);
        return amount > 0 ? getFlowing(amount, false) : Fluids.EMPTY.defaultFluidState();
    }

    protected Map<Direction, FluidState> getSpread(ServerLevel level, BlockPos pos, BlockState state) {
        Map<Direction, FluidState> spread = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) {
            BlockPos to = pos.relative(side);
            BlockState there = level.getBlockState(to);
            // Every replaceable side gets fluid here. The game sends flow only toward the nearest
            // drop within its slope distance.
            if (side.getAxis().isHorizontal() && there.canBeReplaced(this))
                spread.put(side, getNewLiquid(level, to, there));
        }
        return spread;
    }

    /** Down when the block below gives way, else to the sides. */
    protected void spread(ServerLevel level, BlockPos pos, BlockState state, FluidState fluidState) {
        if (fluidState.isEmpty())
            return;
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        if (belowState.canBeReplaced(this)) {
            spreadTo(level, below, belowState, getNewLiquid(level, below, belowState));
            return;
        }
        getSpread(level, pos, state).forEach((side, to) -> spreadTo(level, pos.relative(side), level.getBlockState(pos.relative(side)), to));
    }

    private static void spreadTo(ServerLevel level, BlockPos pos, BlockState blockState, FluidState fluidState) {
        if (blockState.getFluidState() != fluidState)
            level.setBlock(pos, fluidState.createLegacyBlock(), Block.UPDATE_ALL);
    }
}
