package mod.workling.content.processing.burner;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * The item of a blaze burner: with a captured blaze it places a working
 * burner, without one only the empty frame.
 */
public class BlazeBurnerBlockItem extends BlockItem {
    private final boolean capturedBlaze;

    public BlazeBurnerBlockItem(Block block, Properties properties, boolean capturedBlaze) {
        super(block, properties);
        this.capturedBlaze = capturedBlaze;
    }

    public boolean hasCapturedBlaze() {
        return capturedBlaze;
    }
}
