package mod.workling.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity that turns with its kinetic network, at the speed (rpm, signed by direction)
 * the network gives it.
 */
public class KineticBlockEntity extends BlockEntity {
    protected float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    /** Set by the network this block turns in. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
