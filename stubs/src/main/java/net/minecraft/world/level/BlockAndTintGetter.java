// Stand-in for the game's BlockAndTintGetter: block access for rendering.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
