/*
 * Holds the blaze burner's stock-keeper link in two public fields that other code sets and reads.
 * The entity adds no behaviours and does nothing beyond SmartBlockEntity's tick.
 */
package mod.workling.content.processing.burner;

import java.util.List;

import mod.workling.AllBlockEntityTypes;
import mod.workling.foundation.blockEntity.SmartBlockEntity;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The blaze burner's block entity: whether its blaze keeps stock, and for
 * which stock ticker when it has been linked to one.
 */
public class BlazeBurnerBlockEntity extends SmartBlockEntity {
    /** The linked stock ticker, or null. */
    public @Nullable BlockPos linkedTicker;
    /** Set once the burner has been linked as a stock keeper. */
    public boolean stockKeeper;

    public BlazeBurnerBlockEntity(BlockPos pos, BlockState state) {
        super(AllBlockEntityTypes.BLAZE_BURNER.get(), pos, state);
    }

    /**
     * Left empty, so getBehaviour returns null for every type on a blaze burner.
     */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }
}
