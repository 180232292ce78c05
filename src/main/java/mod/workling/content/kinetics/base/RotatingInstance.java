/*
 * Holds the per-instance data a rotating part is drawn from: a base orientation, a spin axis, a
 * speed, a block position, packed light and an ARGB colour. The setters only write fields and
 * return the instance for chaining. None of them marks it changed, so callers follow a batch of
 * changes with setChanged.
 */
package mod.workling.content.kinetics.base;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.FlatLit;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * An instance that spins about an axis at a kinetic speed. The model is first turned by {@link #rotation}, then
 * spun about {@link #rotationAxis}.
 */
public class RotatingInstance extends AbstractInstance implements FlatLit {

    /**
     * Starts as the identity, leaving the model as built until rotateToFace sets it.
     */
    public final Quaternionf rotation = new Quaternionf();
    /**
     * Starts along the Y axis until setup points it at the block's axis.
     */
    public final Vector3f rotationAxis = new Vector3f(0, 1, 0);
    /**
     * Copied from the block entity's speed by setup; nothing here turns it into an angle.
     */
    public float rotationalSpeed;
    /**
     * Whole block coordinates written by setPosition.
     */
    public float x, y, z;
    public int light;
    public int color = 0xFFFFFFFF;

    public RotatingInstance(InstanceType<?> type, InstanceHandle handle) {
        super(type, handle);
    }

    /** Turns the model so that its side facing {@code from} faces the positive end of {@code axis}. */
    public RotatingInstance rotateToFace(Direction from, Direction.Axis axis) {
        Direction to = Direction.get(Direction.AxisDirection.POSITIVE, axis);
        // rotationTo gives the shortest turn between the two step vectors. From UP with axis X it
        // turns (0, 1, 0) onto (1, 0, 0); when from already is the positive end it stays the
        // identity.
        rotation.rotationTo(new Vector3f(from.getStepX(), from.getStepY(), from.getStepZ()),
                new Vector3f(to.getStepX(), to.getStepY(), to.getStepZ()));
        return this;
    }

    /** Spins about the positive end of the axis at the block entity's speed. */
    public RotatingInstance setup(KineticBlockEntity be, Direction.Axis axis) {
        Direction positive = Direction.get(Direction.AxisDirection.POSITIVE, axis);
        rotationAxis.set(positive.getStepX(), positive.getStepY(), positive.getStepZ());
        rotationalSpeed = be.getSpeed();
        return this;
    }

    public RotatingInstance setPosition(Vec3i pos) {
        x = pos.getX();
        y = pos.getY();
        z = pos.getZ();
        return this;
    }

    public RotatingInstance setColor(int argb) {
        color = argb;
        return this;
    }

    @Override
    public RotatingInstance light(int packedLight) {
        light = packedLight;
        return this;
    }
}
