// Stand-in for the game's client BlockAndTintGetter: the block access that models are built against.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
