/*
 * Defines the seat block; it adds nothing to a plain block beyond its constructor.
 */
package mod.workling.content.contraptions.actors.seat;

import net.minecraft.world.level.block.Block;

/**
 * A seat; whoever sits on it rides a {@link SeatEntity} at the block.
 */
public class SeatBlock extends Block {

    public SeatBlock(Properties properties) {
        super(properties);
    }
}
