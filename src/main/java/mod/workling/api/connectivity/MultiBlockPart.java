/*
 * Describes what ConnectivityHandler reads and writes on each part. The handler stores the size
 * only on the controller, and it sets the controller position on every part, the controller itself
 * included.
 */
package mod.workling.api.connectivity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jspecify.annotations.Nullable;

/**
 * A block entity that is one part of a multiblock joined by {@link ConnectivityHandler}: a box with a square
 * cross-section (width on each side) and a height along its main axis. Every part names its controller, the part
 * at the box's lowest corner, which holds the size.
 */
public interface MultiBlockPart {
    /** Null while the part belongs to no multiblock. */
    @Nullable BlockPos getController();

    void setController(@Nullable BlockPos controller);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);

    /** Y for tanks that stack up, X or Z for multiblocks that grow along one horizontal axis. */
    Direction.Axis getMainConnectionAxis();

    int getMaxWidth();

    /**
     * The most layers along the main axis allowed for the given width; formMulti asks for it once
     * for each width it tries.
     */
    int getMaxLength(int width);

    /** Called on every part of a multiblock just formed, once the controller holds the size. */
    void notifyMultiUpdated();
}
