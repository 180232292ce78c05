/*
 * Holds the frogport's link to a stock ticker as a nullable position and registers no smart
 * behaviours.
 */
package mod.workling.content.logistics.packagePort.frogport;

import java.util.List;

import mod.workling.AllBlockEntityTypes;
import mod.workling.foundation.blockEntity.SmartBlockEntity;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The frogport's block entity: points at the stock ticker it keeps stock for,
 * if it has been linked to one.
 */
public class FrogportBlockEntity extends SmartBlockEntity {
    /** The linked stock ticker, or null. */
    public @Nullable BlockPos stockTicker;

    public FrogportBlockEntity(BlockPos pos, BlockState state) {
        // The type is fixed here, so unlike the other block entities shown, the constructor takes
        // only position and state.
        super(AllBlockEntityTypes.PACKAGE_FROGPORT.get(), pos, state);
    }

    /**
     * Left empty, so the frogport carries no behaviours.
     */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }
}
