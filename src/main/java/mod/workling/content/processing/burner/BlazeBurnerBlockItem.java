/*
 * Item form of the blaze burner block, whose hasCapturedBlaze answers true for every instance.
 */
package mod.workling.content.processing.burner;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * The item of a blaze burner. The mod's only burner item places a working
 * burner, so it always carries a captured blaze.
 */
public class BlazeBurnerBlockItem extends BlockItem {
    public BlazeBurnerBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    public boolean hasCapturedBlaze() {
        return true;
    }
}
