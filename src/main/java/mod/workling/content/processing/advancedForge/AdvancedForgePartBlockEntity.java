/*
 * Exposes a formed Advanced Forge's item and lava handlers through its part blocks. Both lookups
 * follow the same path: they confirm the block is still an Advanced Forge part with a master,
 * filter the requested side by the part's CELL and FACING, then find the master from the part's
 * state and return the handler the master owns. A null result means no capability on that side.
 */
package mod.workling.content.processing.advancedForge;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.jetbrains.annotations.Nullable;

public class AdvancedForgePartBlockEntity extends BlockEntity {

    public AdvancedForgePartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Both capabilities are registered on the part type and delegate to the instance methods
     * below.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.Fluid.BLOCK, AllBlockEntityTypes.ADVANCED_FORGE_PART.get(),
            (be, side) -> be.getLavaInlet(side));
        event.registerBlockEntity(Capabilities.Item.BLOCK, AllBlockEntityTypes.ADVANCED_FORGE_PART.get(),
            (be, side) -> be.getAutomation(side));
    }

    public @Nullable ResourceHandler<ItemResource> getAutomation(@Nullable Direction side) {
        // With no level yet, the master cannot be looked up.
        if (level == null)
            return null;
        BlockState state = getBlockState();
        // The block check comes before getValue, which throws if the state lacks FACING or CELL.
        if (!(state.getBlock() instanceof AdvancedForgePartBlock)
            || !AdvancedForgePartBlock.hasMaster(level, worldPosition, state))
            return null;
        // exposes returns false for a null side, so automation is never offered without a face.
        if (!AdvancedForgeAutomation.exposes(
            state.getValue(AdvancedForgePartBlock.FACING), state.getValue(AdvancedForgePartBlock.CELL), side))
            return null;
        BlockEntity master =
            level.getBlockEntity(AdvancedForgePartBlock.getMaster(state, worldPosition));
        // Every exposed face returns the master's single automation object, so all faces share one
        // view of the master's inventory.
        return master instanceof AdvancedForgeBlockEntity be ? be.automation : null;
    }

    @Nullable
    public ResourceHandler<FluidResource> getLavaInlet(@Nullable Direction side) {
        if (level == null)
            return null;
        BlockState state = getBlockState();
        if (!(state.getBlock() instanceof AdvancedForgePartBlock))
            return null;
        // Inlet cells (10, 11) answer for their top, their outer side and the back;
        // bottom cells (2, 3) answer for their bottom. Everything else is null.
        int cell = state.getValue(AdvancedForgePartBlock.CELL);
        boolean tube = cell == 10 || cell == 11;
        boolean bottom = cell == 2 || cell == 3;
        Direction facing = state.getValue(AdvancedForgePartBlock.FACING);
        // For example, cell 10 facing north answers for UP, null, its outer side and SOUTH.
        boolean fromSide = tube && side != null
            && (side == AdvancedForgeStructure.inletOuterSide(facing, cell) || side == facing.getOpposite());
        // A null side is answered by both tube and bottom cells.
        if (!(tube && (side == null || side == Direction.UP))
            && !fromSide
            && !(bottom && (side == null || side == Direction.DOWN)))
            return null;
        // Side filtering runs first, so unsupported faces return null before any master lookup.
        if (!AdvancedForgePartBlock.hasMaster(level, worldPosition, state))
            return null;
        BlockEntity master =
            level.getBlockEntity(AdvancedForgePartBlock.getMaster(state, worldPosition));
        return master instanceof AdvancedForgeBlockEntity be ? be.getLavaHandler() : null;
    }

}
