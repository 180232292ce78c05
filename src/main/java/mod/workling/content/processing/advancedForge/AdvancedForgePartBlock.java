/*
 * Ties each block of an Advanced Forge back to its controller. A part keeps only its facing and
 * its cell index in the block state. getMaster turns those two values into the controller's
 * position through AdvancedForgeStructure, and hasMaster checks that a controller with the same
 * facing really stands there. Right-clicking a part opens the menu at that position. Removing a
 * part destroys the controller with drops, so the forge goes as one.
 */
package mod.workling.content.processing.advancedForge;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * One cell of an Advanced Forge around its {@link AdvancedForgeBlock controller}. The cell index
 * and facing locate the controller, which holds everything; a part whose controller is gone is
 * inert.
 */
public class AdvancedForgePartBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The range follows AdvancedForgeStructure.CELLS, so a state can name cells 0 to 11 and no
     * others.
     */
    public static final IntegerProperty CELL = IntegerProperty.create("cell", 0, AdvancedForgeStructure.CELLS - 1);

    public AdvancedForgePartBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, CELL);
    }

    /** Where this part's controller should stand. */
    public static BlockPos getMaster(BlockState state, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        // Steps back from this cell to cell 0, then forward to the controller's cell. For example,
        // a part facing north at cell 11 at (10, 70, 10) gives origin (9, 68, 9), and a controller
        // cell of 4 then gives (9, 69, 9).
        BlockPos origin = AdvancedForgeStructure.originFromCell(pos, facing, state.getValue(CELL));
        return AdvancedForgeStructure.cellPos(origin, facing, AdvancedForgeBlock.CELL);
    }

    /** Whether a controller facing the same way stands where this part expects it. */
    public static boolean hasMaster(Level level, BlockPos pos, BlockState state) {
        BlockState master = level.getBlockState(getMaster(state, pos));
        // Matching the facing keeps a part from counting a controller that stands at the expected
        // spot but faces another way.
        return master.getBlock() instanceof AdvancedForgeBlock
            && master.getValue(AdvancedForgeBlock.FACING) == state.getValue(FACING);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return AdvancedForgeBlock.openMenu(level, getMaster(state, pos), player);
    }

    /** Breaking any part breaks the forge, which drops its controller and contents. */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Once the controller has been removed, hasMaster is false for every part, so parts
        // removed afterwards do not call destroyBlock again.
        if (hasMaster(level, pos, state))
            level.destroyBlock(getMaster(state, pos), true);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return AllBlockEntityTypes.ADVANCED_FORGE_PART.get().create(pos, state);
    }
}
