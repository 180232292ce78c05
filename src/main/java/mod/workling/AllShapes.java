package mod.workling;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The mod's block shapes, in pixels of a block. */
public class AllShapes {
    /** The frogport: a toad at 70 % of a block's width, sitting on the floor. */
    public static final VoxelShape PACKAGE_PORT = Block.box(2, 0, 2, 14, 10, 14);
}
