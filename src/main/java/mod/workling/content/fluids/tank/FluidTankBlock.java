/*
 * Defines the tank block's state and links it to FluidTankBlockEntity. Each block of a joined tank
 * carries TOP and BOTTOM flags, which its block entity rewrites when the tank changes, and a SHAPE
 * set per block. A server-only ticker lets every block entity try to join a tank.
 */
package mod.workling.content.fluids.tank;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A fluid tank block, normal or creative. Tank blocks of one kind beside and above each other join into one tank
 * (see {@link FluidTankBlockEntity}); TOP and BOTTOM tell the block's layer in it, SHAPE whether it has a window.
 */
public class FluidTankBlock extends Block implements EntityBlock {
    public static final BooleanProperty TOP = BooleanProperty.create("top");
    public static final BooleanProperty BOTTOM = BooleanProperty.create("bottom");
    public static final EnumProperty<Shape> SHAPE = EnumProperty.create("shape", Shape.class);

    /**
     * The default state does not set SHAPE, so it keeps the state definition's first value.
     */
    public FluidTankBlock(Properties properties) {
        super(properties);
        // A block on its own is both the top and the bottom of its tank.
        registerDefaultState(defaultBlockState().setValue(TOP, true).setValue(BOTTOM, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties are added in one call; Block's own definition adds none.
        builder.add(TOP, BOTTOM, SHAPE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every block of this class gets a FluidTankBlockEntity, which the ticker's cast relies
        // on.
        return new FluidTankBlockEntity(pos, state);
    }

    /**
     * The client gets no ticker at all; on the server the lambda ignores the type argument and
     * casts, relying on newBlockEntity.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Tanks are joined on the server only.
        return level.isClientSide() ? null : (l, pos, s, be) -> ((FluidTankBlockEntity) be).tick();
    }

    public enum Shape implements StringRepresentable {
        PLAIN, WINDOW;

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the saved names plain and window whatever the system language; a
            // locale-aware lowercase could change letters such as I.
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
