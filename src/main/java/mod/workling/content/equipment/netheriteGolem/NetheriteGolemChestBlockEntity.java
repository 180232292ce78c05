/*
 * Gives the netherite chest the shared andesite chest behaviour, adding a golem lookup that
 * accepts only netherite golems and a release that also clears the block's ACTIVE flag.
 * registerCapabilities exposes the automation handler to item transfer from outside.
 */
package mod.workling.content.equipment.netheriteGolem;

import mod.workling.AllBlockEntityTypes;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class NetheriteGolemChestBlockEntity extends AndesiteGolemChestBlockEntity {

    public NetheriteGolemChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Exposes the automation handler as the block's item capability.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                AllBlockEntityTypes.NETHERITE_GOLEM_CHEST.get(),
                (be, context) -> be.automationHandler()
        );
    }

    // Looked up by UUID on the server; null if the entity is gone or not a netherite golem.
    @Override
    @Nullable
    public NetheriteGolem getGolem() {
        // The stored id is resolved each time, so a golem that has unloaded or died returns null
        // until the link is restored.
        if (golem != null && level instanceof ServerLevel serverLevel)
            return serverLevel.getEntity(golem) instanceof NetheriteGolem g ? g : null;
        return null;
    }

    @Override
    public void releaseGolem() {
        // The id is cleared first, so getGolem returns null from now on, even during the block
        // update below.
        golem = null;
        BlockState state = getBlockState();
        // The block check comes first because getValue throws when the state lacks ACTIVE. The
        // write is skipped if ACTIVE is already false.
        if (state.getBlock() instanceof NetheriteGolemChestBlock
                && state.getValue(NetheriteGolemChestBlock.ACTIVE))
            level.setBlockAndUpdate(worldPosition, state.setValue(NetheriteGolemChestBlock.ACTIVE, false));
        notifyUpdate();
    }
}
