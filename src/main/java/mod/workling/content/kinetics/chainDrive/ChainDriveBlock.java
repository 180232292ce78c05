/*
 * Defines the encased chain drive block. On top of the axis from RotatedPillarBlock, its state
 * records which way its row runs, its part in the row and the two frame bars. A new drive starts
 * alone with no bars. The chain scroll sign is derived from that state through
 * ChainDriveChain.mirrored, and every drive gets a block entity of the ENCASED_SHAFT type.
 */
package mod.workling.content.kinetics.chainDrive;

import java.util.Locale;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * An encased chain drive: a shaft on its axis with a chain looping round the drives of a row. Its place in the
 * row and the frame bars beside it pick the chain model.
 */
public class ChainDriveBlock extends RotatedPillarBlock implements EntityBlock {

    /** Whether the row runs along the first of the two coordinates across the axis (X, else Z; Y for an X axis). */
    public static final BooleanProperty CONNECTED_ALONG_FIRST_COORDINATE = BooleanProperty.create("connected_along_first_coordinate");
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    /** Frame bars on the row's negative and positive side. */
    public static final BooleanProperty FRAME_NEGATIVE = BooleanProperty.create("frame_negative");
    public static final BooleanProperty FRAME_POSITIVE = BooleanProperty.create("frame_positive");

    /** The drive's place in its row; NONE for a drive on its own. */
    public enum Part implements StringRepresentable {
        /**
         * NONE is the part the constructor sets by default.
         */
        START, MIDDLE, END, NONE;

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps these stored state values the same whatever the system locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public ChainDriveBlock(Properties properties) {
        super(properties);
        // The axis default comes from RotatedPillarBlock; only the four added properties are set
        // here. This relies on createBlockStateDefinition having added them.
        registerDefaultState(defaultBlockState().setValue(PART, Part.NONE).setValue(CONNECTED_ALONG_FIRST_COORDINATE, false)
                .setValue(FRAME_NEGATIVE, false).setValue(FRAME_POSITIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call registers AXIS; without it the axis would not be part of the state.
        super.createBlockStateDefinition(builder);
        builder.add(CONNECTED_ALONG_FIRST_COORDINATE, PART, FRAME_NEGATIVE, FRAME_POSITIVE);
    }

    /**
     * The sign the chain's scroll takes for this state: a mirrored chain model runs its texture the other way round
     * the ring, so the same turning moves it backwards.
     */
    public static int chainScrollDirection(BlockState state) {
        // Multiply the scroll offset by this: 1 for a plain chain model, -1 for a mirrored one.
        return ChainDriveChain.mirrored(state) ? -1 : 1;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The drive uses the encased shaft's block entity type, not one of its own.
        return AllBlockEntityTypes.ENCASED_SHAFT.get().create(pos, state);
    }
}
