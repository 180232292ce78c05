/*
 * The larger vault kind: it behaves as ItemVaultBlockEntity but is built with the reinforced type
 * and has larger size limits.
 */
package mod.workling.content.logistics.vault;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One block of a reinforced item vault: it joins only reinforced vault blocks, into a vault up to
 * {@link #MAX_WIDTH} wide and {@link #MAX_LENGTH} long.
 */
public class ReinforcedItemVaultBlockEntity extends ItemVaultBlockEntity {
    /**
     * These hide the parent's constants; the overridden getters carry them into forming and
     * isMaxSize, so full size is 5 by 5 by 15, 375 blocks.
     */
    public static final int MAX_WIDTH = 5;
    public static final int MAX_LENGTH = 15;

    public ReinforcedItemVaultBlockEntity(BlockPos pos, BlockState state) {
        super(AllBlockEntityTypes.REINFORCED_ITEM_VAULT.get(), pos, state);
    }

    @Override
    public int getMaxWidth() {
        return MAX_WIDTH;
    }

    @Override
    public int getMaxLength(int width) {
        return MAX_LENGTH;
    }
}
