// Stand-in for the game's Fluid: a kind of fluid with its states and the hooks the level calls through them.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Fluid {
    private final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        stateDefinition = builder.create(FluidState::new);
        defaultState = stateDefinition.any();
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    protected final void registerDefaultState(FluidState state) {
        defaultState = state;
    }

    public final FluidState defaultFluidState() {
        return defaultState;
    }

    public StateDefinition<Fluid, FluidState> getStateDefinition() {
        return stateDefinition;
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.isIn(tag, this);
    }

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }

    protected boolean isEmpty() {
        return false;
    }

    public abstract int getAmount(FluidState state);

    public abstract boolean isSource(FluidState state);

    /**
     * Every fluid gets amount / 9 here, so a full 8 gives about 0.89. In the game, Fluid leaves
     * this abstract and FlowingFluid supplies the same formula.
     */
    public float getOwnHeight(FluidState state) {
        return state.getAmount() / 9f;
    }

    protected abstract BlockState createLegacyBlock(FluidState state);

    /** A scheduled tick of the fluid at pos. */
    protected void tick(ServerLevel level, BlockPos pos, BlockState blockState, FluidState fluidState) {
    }

    protected void animateTick(Level level, BlockPos pos, FluidState state, RandomSource random) {
    }
}
