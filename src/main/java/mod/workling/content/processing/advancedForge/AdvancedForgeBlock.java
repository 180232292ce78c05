/*
 * Makes the Advanced Forge a multiblock with one controller. Placement is allowed only when every
 * structure cell is free, and the other cells are then filled with part blocks that record their
 * facing and cell index. Removal walks the same cells and takes away only the parts whose master
 * is this controller. Using the block, or a part through openMenu, opens the controller block
 * entity's menu on the server. AdvancedForgeStructure maps between the structure origin, the
 * facing and each cell's position throughout.
 */
package mod.workling.content.processing.advancedForge;

import java.util.Locale;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllBlocks;
import mod.workling.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Advanced Forge's controller block, cell 4 of its structure. Placing it builds the
 * {@link AdvancedForgePartBlock parts} around it; breaking it takes them away. Its state shows the
 * lava window, the fire and how pipes and neighbouring forges join it.
 */
public class AdvancedForgeBlock extends Block implements IBE<AdvancedForgeBlockEntity> {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    /**
     * Eight lava levels, from 0 to 7.
     */
    public static final IntegerProperty LAVA_LEVEL = IntegerProperty.create("lava_level", 0, 7);
    /**
     * Records which of the two top inlets have a pipe on them.
     */
    public static final EnumProperty<Inlet> INLET = EnumProperty.create("inlet", Inlet.class);
    public static final BooleanProperty LINK_WEST = BooleanProperty.create("link_west");
    public static final BooleanProperty LINK_EAST = BooleanProperty.create("link_east");
    public static final EnumProperty<SidePipe> PIPE_WEST = EnumProperty.create("pipe_west", SidePipe.class);
    public static final EnumProperty<SidePipe> PIPE_EAST = EnumProperty.create("pipe_east", SidePipe.class);

    /** The controller's cell in the structure. */
    public static final int CELL = 4;

    public AdvancedForgeBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT, LAVA_LEVEL, INLET, LINK_WEST, LINK_EAST, PIPE_WEST, PIPE_EAST);
    }

    /** Faces the player, and only where every cell of the structure is free. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the player's facing, so the front of the forge faces the player.
        Direction facing = context.getHorizontalDirection().getOpposite();
        Level level = context.getLevel();
        // The controller sits at cell 4, so the origin is worked back from the clicked position.
        BlockPos origin = AdvancedForgeStructure.originFromCell(context.getClickedPos(), facing, CELL);
        for (int cell = 0; cell < AdvancedForgeStructure.CELLS; cell++) {
            BlockPos pos = AdvancedForgeStructure.cellPos(origin, facing, cell);
            // One cell that cannot be replaced or lies outside build height refuses the whole
            // placement; returning null means nothing is placed.
            if (!level.getBlockState(pos).canBeReplaced() || level.isOutsideBuildHeight(pos.getY()))
                return null;
        }
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        Direction facing = state.getValue(FACING);
        BlockPos origin = AdvancedForgeStructure.originFromCell(pos, facing, CELL);
        for (int cell = 0; cell < AdvancedForgeStructure.CELLS; cell++) {
            // Cell 4 is this block itself, so it is skipped.
            if (cell != CELL) {
                // UPDATE_ALL updates neighbours and sends each part to clients; the part state
                // carries the facing and cell that getMaster uses to find this controller.
                level.setBlock(AdvancedForgeStructure.cellPos(origin, facing, cell), AllBlocks.ADVANCED_FORGE_PART.getDefaultState()
                    .setValue(AdvancedForgePartBlock.FACING, facing)
                    .setValue(AdvancedForgePartBlock.CELL, cell), UPDATE_ALL);
            }
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The block's own position is the controller's.
        return openMenu(level, pos, player);
    }

    /** Opens the forge's menu for the player; the parts open their controller's. The client's menu finds it by position. */
    static InteractionResult openMenu(Level level, BlockPos controller, Player player) {
        // Only the server opens the menu, sending the position along for the client's menu. Both
        // sides still report success, even when no forge block entity is found.
        if (!level.isClientSide() && level.getBlockEntity(controller) instanceof AdvancedForgeBlockEntity be)
            player.openMenu(be, controller);
        return InteractionResult.SUCCESS;
    }

    /** The parts belong to this controller alone, so they go with it. */
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Runs after the controller is gone and rebuilds the cell positions from the removed
        // state's facing.
        Direction facing = state.getValue(FACING);
        BlockPos origin = AdvancedForgeStructure.originFromCell(pos, facing, CELL);
        for (int cell = 0; cell < AdvancedForgeStructure.CELLS; cell++) {
            BlockPos partPos = AdvancedForgeStructure.cellPos(origin, facing, cell);
            BlockState part = level.getBlockState(partPos);
            // A cell is cleared only if it holds a part whose master is this position, so other
            // blocks and other forges' parts stay.
            if (part.getBlock() instanceof AdvancedForgePartBlock
                && AdvancedForgePartBlock.getMaster(part, partPos).equals(pos))
                level.removeBlock(partPos, false);
        }
    }

    @Override
    public Class<AdvancedForgeBlockEntity> getBlockEntityClass() {
        return AdvancedForgeBlockEntity.class;
    }

    @Override
    public BlockEntityType<AdvancedForgeBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.ADVANCED_FORGE.get();
    }

    /** Pipes on top of the two inlets. */
    public enum Inlet implements StringRepresentable {
        NONE, WEST, EAST, BOTH;

        @Override
        public String getSerializedName() {
            // Lowercased with Locale.ROOT, so state names such as both do not depend on the system
            // language.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** How a pipe joins an inlet beside the top: from its outer side or from the back. */
    public enum SidePipe implements StringRepresentable {
        NONE, SIDE, BACK;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
