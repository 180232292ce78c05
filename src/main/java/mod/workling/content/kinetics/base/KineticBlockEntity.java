/*
 * Holds a kinetic block entity's speed and overstress flag, read through getters and saved under
 * the Speed and Overstressed keys.
 */
package mod.workling.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity that turns with its kinetic network, at the speed (rpm, signed by direction)
 * the network gives it. Speed and overstress come to the client with the block entity's data,
 * which is where the renderers and visuals read them.
 */
public class KineticBlockEntity extends BlockEntity {
    /**
     * Protected so subclasses can set it without going through setSpeed.
     */
    protected float speed;
    private boolean overStressed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    /** Set by the network this block turns in. */
    public void setSpeed(float speed) {
        // Only stores the value; nothing here marks the block entity changed or sends it to
        // clients.
        this.speed = speed;
    }

    /** Whether the network asks for more stress than its sources give. */
    public boolean isOverStressed() {
        // In this class, the flag changes only when data is loaded.
        return overStressed;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0 rpm and not overstressed, so data without these keys loads as a
        // still, unstressed block.
        speed = tag.getFloat("Speed").orElse(0f);
        overStressed = tag.getBooleanOr("Overstressed", false);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putFloat("Speed", speed);
        tag.putBoolean("Overstressed", overStressed);
    }
}
