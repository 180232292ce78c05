/*
 * Marks blocks that respond to a sneaking wrench use and gives them a shared removal sound.
 */
package mod.workling.content.equipment.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that the wrench acts on. Sneaking with the wrench takes the block away.
 */
public interface IWrenchable {

    /**
     * WrenchItem calls this for a sneaking use and returns its result as the use's result.
     */
    InteractionResult onSneakWrenched(BlockState state, UseOnContext context);

    /** The pop heard when the wrench takes a block away, slightly varied in pitch. */
    static void playRemoveSound(Level level, BlockPos pos) {
        // A null player sends the sound to everyone nearby, the user included; the volume is 0.2
        // and the pitch falls between 1.0 and 1.4.
        level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, .2f,
            1f + level.getRandom().nextFloat() * .4f);
    }
}
