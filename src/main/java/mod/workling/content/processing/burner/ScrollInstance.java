/*
 * Per-instance data for a Flywheel instance whose texture scrolls inside a sprite shift. Callers
 * fill it through chained setters. position and rotation place the model, setSpriteShift turns a
 * SpriteShiftEntry into a UV offset and scroll range, and speed, offset and light finish it. The
 * fields are public and are read as the instance's data; the setters only store values and return
 * this.
 */
package mod.workling.content.processing.burner;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.FlatLit;

import net.createmod.catnip.api.client.render.SpriteShiftEntry;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Vec3i;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;

/**
 * An instance whose texture scrolls: its UVs are moved from the original sprite into the target sprite of a shift
 * and then run across the target at a speed.
 */
public class ScrollInstance extends AbstractInstance implements FlatLit {

    /**
     * Block position as floats, set from integer coordinates by position.
     */
    public float x, y, z;
    /**
     * Owned quaternion that rotation copies into, so the caller's quaternion may change later
     * without moving the instance.
     */
    public final Quaternionf rotation = new Quaternionf();
    /** Original to target sprite, in atlas UV. */
    public float diffU, diffV;
    /** The part of the target sprite the scroll runs over, in atlas UV. */
    public float scaleU, scaleV;
    /** Per tick, as fractions of the scroll range. */
    public float speedU, speedV;
    public float offsetU, offsetV;
    public int light;

    public ScrollInstance(InstanceType<?> type, InstanceHandle handle) {
        super(type, handle);
    }

    /** The scroll runs over {@code scaleU} and {@code scaleV} of the target sprite's width and height. */
    public ScrollInstance setSpriteShift(SpriteShiftEntry shift, float scaleU, float scaleV) {
        TextureAtlasSprite original = shift.getOriginal(), target = shift.getTarget();
        // Moves a UV on the original sprite to the same spot on the target. For example, original
        // u0 0.25 and target u0 0.5 give diffU 0.25.
        diffU = target.getU0() - original.getU0();
        diffV = target.getV0() - original.getV0();
        // Target width times the given fraction. For example, a target from 0.5 to 0.75 with
        // scaleU 0.5 gives a range of 0.125.
        this.scaleU = (target.getU1() - target.getU0()) * scaleU;
        this.scaleV = (target.getV1() - target.getV0()) * scaleV;
        return this;
    }

    public ScrollInstance position(Vec3i pos) {
        x = pos.getX();
        y = pos.getY();
        z = pos.getZ();
        return this;
    }

    public ScrollInstance rotation(Quaternionfc rotation) {
        this.rotation.set(rotation);
        return this;
    }

    public ScrollInstance speed(float u, float v) {
        speedU = u;
        speedV = v;
        return this;
    }

    public ScrollInstance offset(float u, float v) {
        offsetU = u;
        offsetV = v;
        return this;
    }

    @Override
    public ScrollInstance light(int packedLight) {
        light = packedLight;
        return this;
    }
}
