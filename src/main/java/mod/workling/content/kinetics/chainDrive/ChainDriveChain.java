package mod.workling.content.kinetics.chainDrive;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import mod.workling.AllPartialModels;
import mod.workling.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Client-side helpers for placing the chain drive's chain partial. All values are
 * derived from the block state.
 */
public final class ChainDriveChain {

    /**
     * Ring radius in pixels.
     */
    public static final float RADIUS_PX = 8f;

    private ChainDriveChain() {}

    /**
     * Model shape plus its x/y rotation in degrees.
     */
    private record Variant(String shape, int x, int y) {}

    /**
     * Maps part, axis and the first-coordinate flag to a model shape and x/y rotation in degrees.
     */
    private static Variant variant(BlockState state) {
        Direction.Axis axis = state.getValue(ChainDriveBlock.AXIS);
        boolean first = state.getValue(ChainDriveBlock.CONNECTED_ALONG_FIRST_COORDINATE);
        ChainDriveBlock.Part part = state.getValue(ChainDriveBlock.PART);

        boolean start = part == ChainDriveBlock.Part.START;
        boolean end = part == ChainDriveBlock.Part.END;

        String section = part == ChainDriveBlock.Part.MIDDLE ? "middle" : "end";
        if (part == ChainDriveBlock.Part.NONE) {
            // An unconnected drive uses the "single" shape with no frame suffix; only the axis
            // matters.
            return new Variant("single", axis == Direction.Axis.Y ? 90 : 0, axis == Direction.Axis.X ? 90 : 0);
        }

        String frame = frameSuffix(state);
        String sideways = section + "_sideways" + frame;
        // Straight shapes name their side frames "_y0"/"_y16" where sideways shapes use
        // "_x0"/"_x16"; a plain "_frame" is kept as is.
        String straight = section + frame.replace("_x0", "_y0").replace("_x16", "_y16");
        return switch (axis) {
            case X -> first ? new Variant(straight, end ? 180 : 0, 90)
                            : new Variant(sideways, 0, start ? 270 : 90);
            // With the first-coordinate flag set, MIDDLE takes the same 90° as START.
            case Y -> new Variant(straight, 90, first ? (end ? 270 : 90) : (start ? 180 : 0));
            case Z -> first ? new Variant(sideways, 0, start ? 180 : 0)
                            : new Variant(straight, end ? 180 : 0, 0);
        };
    }

    /**
     * Frame suffix of the chain model, chosen by part and the two frame flags.
     */
    public static String frameSuffix(BlockState state) {
        boolean negative = state.getValue(ChainDriveBlock.FRAME_NEGATIVE);
        boolean positive = state.getValue(ChainDriveBlock.FRAME_POSITIVE);
        return switch (state.getValue(ChainDriveBlock.PART)) {
            case START -> positive ? "_frame" : "";
            case END -> negative ? "_frame" : "";
            // MIDDLE uses "_frame" only with both flags set; with one flag, the suffix names that
            // side.
            case MIDDLE -> negative && positive ? "_frame" : negative ? "_frame_x0"
                    : positive ? "_frame_x16" : "";
            case NONE -> "";
        };
    }

    /**
     * Partial model for the state's variant, using the "_mirror" variant when mirrored.
     */
    public static PartialModel partial(BlockState state) {
        String shape = variant(state).shape();
        return AllPartialModels.CHAIN_DRIVE_CHAIN.get(mirrored(state) ? shape + "_mirror" : shape);
    }

    /**
     * Whether the rotated +Z axis points against the block's axis.
     */
    public static boolean mirrored(BlockState state) {
        return along(state) < 0;
    }

    /**
     * Q = rotateY(-y).rotateX(-x) for the state's variant.
     */
    public static Quaternionf rotation(BlockState state) {
        Variant v = variant(state);
        // Angles are negated, and the X rotation is applied to a vector before the Y rotation.
        return new Quaternionf().rotateY(-v.y() * Mth.DEG_TO_RAD).rotateX(-v.x() * Mth.DEG_TO_RAD);
    }

    /**
     * Component of the rotated +Z axis along the block's axis.
     */
    private static float along(BlockState state) {
        Direction.Axis axis = state.getValue(ChainDriveBlock.AXIS);
        Vector3f z = rotation(state).transform(new Vector3f(0, 0, 1));
        return axis == Direction.Axis.X ? z.x : axis == Direction.Axis.Y ? z.y : z.z;
    }

    /**
     * Scroll speed derived from the rotation speed and the ring radius.
     */
    public static float speed(KineticBlockEntity be) {
        // Scales rotation speed by the ring radius. For example, speed 16 gives about 0.67 px per
        // tick, then 0.042 after dividing by 16.
        float pxPerTick = be.getSpeed() * 0.3f * Mth.DEG_TO_RAD * RADIUS_PX;
        return pxPerTick / 16f;
    }
}
