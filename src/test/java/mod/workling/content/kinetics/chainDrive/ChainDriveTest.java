/*
 * Holds helpers shared with other kinetic tests, plus two tests of the encased chain drive. drive
 * builds a block state from plain names, placed loads speed and overstress into the block entity
 * at the origin, and visual creates the registered visual for it. The first test finds the
 * instances a visual made through the context's instancer provider and follows them through
 * update, light update, crumbling and delete. The second walks a table of axis, part and frame
 * flags and checks the chain model picked for each state and its scroll direction.
 */
package mod.workling.content.kinetics.chainDrive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.Instancer;
import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.api.visualization.VisualizerRegistry;
import dev.engine_room.flywheel.lib.model.Models;

import mod.workling.AllBlocks;
import mod.workling.AllPartialModels;
import mod.workling.GameHost;
import mod.workling.content.equipment.andesiteGolem.AndesiteFenceBlock.Wood;
import mod.workling.content.kinetics.base.KineticBlockEntity;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncased;
import mod.workling.content.processing.burner.ScrollInstance;
import mod.workling.foundation.render.AllInstanceTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction.Axis;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ChainDriveTest {
    /**
     * Axis and part come as enum names; Axis.valueOf and Part.valueOf throw
     * IllegalArgumentException on a name they do not know.
     */
    public static BlockState drive(String axis, String part, boolean first, boolean negative, boolean positive) {
        return AllBlocks.ENCASED_CHAIN_DRIVE.getDefaultState().setValue(ChainDriveBlock.AXIS, Axis.valueOf(axis))
                .setValue(ChainDriveBlock.PART, ChainDriveBlock.Part.valueOf(part)).setValue(ChainDriveBlock.CONNECTED_ALONG_FIRST_COORDINATE, first)
                .setValue(ChainDriveBlock.FRAME_NEGATIVE, negative).setValue(ChainDriveBlock.FRAME_POSITIVE, positive);
    }

    /** The block entity as the client has it after the server sent its speed and stress. */
    public static <T extends KineticBlockEntity> T placed(Level level, BlockState state, float speed, boolean overstressed) {
        // Block states are shared instances, so identity works here; the block is set only when it
        // differs, which keeps the block entity a visual or renderer already holds.
        if (level.getBlockState(BlockPos.ZERO) != state)
            level.setBlock(BlockPos.ZERO, state, 3);
        // Speed and overstress go in through the saved-data tags Speed and Overstressed, as a
        // loaded block entity would receive them.
        CompoundTag tag = new CompoundTag();
        tag.putFloat("Speed", speed);
        tag.putBoolean("Overstressed", overstressed);
        @SuppressWarnings("unchecked")
        T be = (T) level.getBlockEntity(BlockPos.ZERO);
        be.loadWithComponents(tag, null);
        return be;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <V> V visual(VisualizationContext context, KineticBlockEntity be) {
        GameHost.mod();
        // Finds the visualizer by block entity type and creates the visual with 0 as the last
        // argument; the raw cast lets the caller choose the visual type.
        return (V) ((VisualizerRegistry.BlockEntityVisualizer) VisualizerRegistry.VISUALIZERS.get(be.getType())).createVisual(context, be, 0);
    }

    @Test
    void chainDriveVisualScrollsItsChain() {
        GameHost.mod();
        BlockState state = drive("X", "NONE", false, false, false);
        Level level = GameHost.level();
        KineticBlockEntity be = placed(level, state, 16, false);
        // With the origin at (-1, 0, 0), the block at the origin sits at 0 − (−1) = 1 on X, which
        // the chain's position shows below.
        VisualizationContext context = new VisualizationContext(new BlockPos(-1, 0, 0));
        BlockEntityVisual<?> visual = visual(context, be);
        // The type and model given here are the ones the visual used, so these calls return the
        // instancers it filled.
        Instancer<?> axle = context.instancerProvider().instancer(AllInstanceTypes.ROTATING, Models.block(WoodenEncased.axleState(Wood.OAK, Axis.Y)));
        Instancer<ScrollInstance> chains = context.instancerProvider().instancer(AllInstanceTypes.SCROLLING,
                Models.partial(AllPartialModels.CHAIN_DRIVE_CHAIN.get("single_mirror")));
        // An X-axis drive with part NONE and no flags uses the single_mirror chain, as the table
        // below also lists.
        ScrollInstance chain = chains.instances.getFirst();
        assertEquals(List.of(1f, 0f, 0f), List.of(chain.x, chain.y, chain.z));
        assertEquals(ChainDriveChain.rotation(state), chain.rotation);
        // The mirrored chain scrolls the other way.
        assertEquals(ChainDriveChain.speed(be), chain.speedU);

        // Reloads the same block entity with −32 so update has a new speed to copy.
        placed(level, state, -32, false);
        visual.update(0);
        assertEquals(ChainDriveChain.speed(be), chain.speedU);
        ((LightUpdatedVisual) visual).updateLight(0);
        List<Instance> crumbling = new ArrayList<>();
        visual.collectCrumblingInstances(crumbling::add);
        // Crumbling instances come back as the axle first, then the chain.
        assertEquals(List.of(axle.instances.getFirst(), chain), crumbling);
        // delete removes the visual's instances from both instancers.
        visual.delete();
        assertTrue(chains.instances.isEmpty() && axle.instances.isEmpty());
    }

    @Test
    void variantTablePicksShapeAndMirror() {
        GameHost.mod();
        // Axis, part, then the first-coordinate, negative and positive frame flags.
        String[] table = { "X START 000 end_sideways", "X MIDDLE 111 middle_frame_mirror", "X END 010 end_sideways_frame_mirror",
            "X NONE 000 single_mirror", "Y START 001 end_frame", "Y MIDDLE 110 middle_frame_y0", "Y END 000 end", "Y NONE 011 single",
            "Z START 101 end_sideways_frame_mirror", "Z MIDDLE 001 middle_frame_y16", "Z END 110 end_sideways_frame", "Z NONE 000 single" };
        for (String row : table) {
            // Columns are split on single spaces, so each row needs exactly one space between
            // fields.
            String[] r = row.split(" ");
            BlockState state = drive(r[0], r[1], r[2].charAt(0) == '1', r[2].charAt(1) == '1', r[2].charAt(2) == '1');
            assertSame(AllPartialModels.CHAIN_DRIVE_CHAIN.get(r[3]), ChainDriveChain.partial(state), row);
            assertEquals(r[3].endsWith("mirror") ? -1 : 1, ChainDriveBlock.chainScrollDirection(state), row);
        }
    }
}
