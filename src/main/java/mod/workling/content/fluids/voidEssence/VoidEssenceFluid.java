/*
 * Makes a liquid that spreads less than normal flowing fluids. getNewLiquid and getSpread drop
 * flowing states whose amount would fall below 3. spread stops a falling stream once its column
 * reaches MAX_FALL blocks over open space. animateTick puts violet vapour where a stream hangs,
 * lands or thins out. Source and Flowing fix the amount and source flag, and staysLiquidIn is true
 * only in the End.
 */
package mod.workling.content.fluids.voidEssence;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public abstract class VoidEssenceFluid extends BaseFlowingFluid {

    public static final int SPREAD_DISTANCE = 5;
    public static final int TICK_RATE = 15;
    public static final int MAX_FALL = 10;
    /**
     * Lowest amount a flowing, non-falling state may keep. For example, with a drop-off of 1, a
     * flow of 4 passes 3 on and still spreads, while a flow of 3 would pass 2 and does not spread.
     */
    private static final int LOWEST_FLOWING_LEVEL = 3;
    public static final int VAPOUR_COLOUR = 0xB4B878F0; // translucent violet

    protected VoidEssenceFluid(BaseFlowingFluid.Properties properties) {
        super(properties);
    }

    public static boolean staysLiquidIn(Level level) {
        return level.dimension() == Level.END;
    }

    @Override
    protected FluidState getNewLiquid(ServerLevel level, BlockPos pos, BlockState blockState) {
        FluidState newFluid = super.getNewLiquid(level, pos, blockState);
        // Empty, source, falling and thick enough results are kept as they are; any thinner flow
        // becomes empty.
        if (newFluid.isEmpty() || newFluid.isSource() || newFluid.getValue(FALLING) || newFluid.getAmount() >= LOWEST_FLOWING_LEVEL) {
            return newFluid;
        }
        return Fluids.EMPTY.defaultFluidState();
    }

    @Override
    protected Map<Direction, FluidState> getSpread(ServerLevel level, BlockPos pos, BlockState state) {
        FluidState selfState = state.getFluidState();
        // Sources and falling states skip this check and always reach super.getSpread.
        if (!selfState.isSource() && !selfState.getValue(FALLING)) {
            int nextLevel = selfState.getAmount() - getDropOff(level);
            if (nextLevel < LOWEST_FLOWING_LEVEL) return Map.of();
        }
        Map<Direction, FluidState> spread = super.getSpread(level, pos, state);
        // super.getSpread builds its entries through getNewLiquid, so some sides can map to the
        // empty state made above; removing them keeps those sides from being written.
        spread.values().removeIf(FluidState::isEmpty);
        return spread;
    }

    @Override
    protected void spread(ServerLevel level, BlockPos pos, BlockState state, FluidState fluidState) {
        // Once 10 or more falling blocks stand in a column and the block below can be replaced by
        // something other than this fluid, nothing spreads, so the stream hangs in the air.
        if (!fluidState.isEmpty() && fallingColumn(level, pos) >= MAX_FALL) {
            BlockState below = level.getBlockState(pos.below());
            if (!below.getFluidState().getType().isSame(this) && below.canBeReplaced(this)) return;
        }
        super.spread(level, pos, state, fluidState);
    }

    @Override
    protected void animateTick(Level level, BlockPos pos, FluidState state, RandomSource random) {
        if (state.isSource()) return;

        BlockPos below = pos.below();
        boolean falling = state.getValue(FALLING);
        boolean fluidBelow = level.getFluidState(below).getType().isSame(this);
        // Vapour shows in three cases: the bottom of a hanging stream over air, a falling block
        // resting on something solid, and a thin flow of amount 3 or less.
        boolean hangingEnd = falling && !fluidBelow && level.getBlockState(below).isAir() && fallingColumn(level, pos) >= MAX_FALL;
        boolean landing = falling && !fluidBelow && !level.getBlockState(below).isAir();
        boolean spreadEnd = !falling && state.getAmount() <= LOWEST_FLOWING_LEVEL;
        if (!hangingEnd && !landing && !spreadEnd) return;

        // Each call adds one or two particles.
        for (int i = random.nextBoolean() ? 2 : 1; i > 0; i--) {
            double x = pos.getX() + 0.1 + random.nextDouble() * 0.8;
            double z = pos.getZ() + 0.1 + random.nextDouble() * 0.8;
            double y;
            if (hangingEnd) {
                // Puts the vapour just under a hanging end, in the upper part of a landing block,
                // or just above a thin flow's surface.
                y = pos.getY() - 0.1 - random.nextDouble() * 0.2;
            } else if (landing) {
                y = pos.getY() + 0.7 + random.nextDouble() * 0.2;
            } else {
                y = pos.getY() + state.getOwnHeight() + 0.05;
            }
            level.addParticle(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, VAPOUR_COLOUR), x, y, z, 0, 0.6, 0);
        }
    }

    /**
     * Counts the falling, non-source blocks of this fluid from pos upward until another block
     * breaks the run. The loop stops after MAX_FALL + 1, so the count is at most 11. For example,
     * a falling pos with three falling blocks above it gives 4.
     */
    private int fallingColumn(Level level, BlockPos pos) {
        int count = 0;
        BlockPos.MutableBlockPos cursor = pos.mutable();
        while (count <= MAX_FALL) {
            FluidState fluidState = level.getFluidState(cursor);
            if (!fluidState.getType().isSame(this) || fluidState.isSource() || !fluidState.getValue(FALLING)) break;
            count++;
            cursor.move(Direction.UP);
        }
        return count;
    }

    public static class Flowing extends VoidEssenceFluid {
        public Flowing(BaseFlowingFluid.Properties properties) {
            super(properties);
            // New flowing states start at level 7.
            registerDefaultState(this.getStateDefinition().any().setValue(LEVEL, 7));
        }

        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            builder.add(LEVEL);
        }

        @Override
        public int getAmount(FluidState state) {
            return state.getValue(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }

    public static class Source extends VoidEssenceFluid {
        public Source(BaseFlowingFluid.Properties properties) {
            super(properties);
        }

        @Override
        public int getAmount(FluidState state) {
            // A source always reports the full amount of 8.
            return 8;
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }
}
