/*
 * Checks how a shaft pump's rotor is drawn, both by the block entity renderer and by the instanced
 * visual, using the helpers placed and visual from ChainDriveTest and renderer from
 * WoodenEncasedShaftTest. The renderer test places pumps at the origin of the server test level,
 * extracts render state and checks where the baked rotor model and its pose send known points. It
 * then places the same pump in a client level and expects no model at all. The visual test reads
 * the rotor instance back from the instancer provider and follows its axis, speed and colour as
 * the stored speed and overstress flag change.
 */
package mod.workling.content.fluids.pump;

import static mod.workling.content.kinetics.chainDrive.ChainDriveTest.placed;
import static mod.workling.content.kinetics.chainDrive.ChainDriveTest.visual;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;

import mod.workling.AllBlocks;
import mod.workling.AllPartialModels;
import mod.workling.GameHost;
import mod.workling.content.kinetics.base.RotatingInstance;
import mod.workling.content.kinetics.base.KineticBlockEntityRenderer.KineticRenderState;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncasedShaftTest;
import mod.workling.foundation.render.AllInstanceTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

class ShaftPumpTest {
    /**
     * GameHost.mod() runs before AllBlocks is read; the default shaft pump state is then turned to
     * the given FACING.
     */
    static BlockState pump(Direction facing) {
        GameHost.mod();
        return AllBlocks.SHAFT_PUMP.getDefaultState().setValue(ShaftPumpBlock.FACING, facing);
    }

    @Test
    void rendererTurnsTheRotorOntoTheShaftAxis() {
        Level level = GameHost.level();
        PumpBlockEntity be = placed(level, pump(Direction.SOUTH), 15, false);
        ShaftPumpRenderer renderer = WoodenEncasedShaftTest.renderer(be);
        KineticRenderState state = renderer.createRenderState();
        // The ticks below run on this client level; the finally block puts null back so later
        // tests start without a client level.
        Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);
        try {
            // Ten ticks at speed 15 turn the rotor by 45 degrees.
            for (int i = 0; i < 10; i++)
                Minecraft.getInstance().level.tick();
            // Partial tick 0, so the angle comes only from the ten whole ticks.
            renderer.extractRenderState(be, state, 0, Vec3.ZERO);
            var rotor = state.model.buffer;
            assertSame(AllPartialModels.SHAFT_PUMP_ROTOR, rotor.model);
            // A quarter turn about the vertical brings the east-facing rotor onto Z.
            assertTrue(new Vector3f(0.5f, 0.5f, 0).equals(rotor.baked.transformPosition(new Vector3f(1, 0.5f, 0.5f)), 1e-6f));
            // √0.125 = 0.5·cos45° = 0.5·sin45° ≈ 0.354, so the point half a block from the centre,
            // turned 45° about Z through (0.5, 0.5), lands at about 0.146 on both X and Y.
            float half = (float) Math.sqrt(0.125);
            assertTrue(new Vector3f(0.5f - half, 0.5f - half, 0).equals(rotor.getTransforms().last().pose().transformPosition(new Vector3f(0, 0.5f, 0)), 1e-5f));

            // The same render state object is filled again, and placed replaces the south pump at
            // the origin with an upward one.
            renderer.extractRenderState(placed(level, pump(Direction.UP), 15, false), state, 0, Vec3.ZERO);
            // A vertical shaft stands the east-facing rotor up on Y.
            assertTrue(new Vector3f(0.5f, 1, 0.5f).equals(state.model.buffer.baked.transformPosition(new Vector3f(1, 0.5f, 0.5f)), 1e-6f));
            // The same pump state in a client level leaves the model field null.
            renderer.extractRenderState(placed(Minecraft.getInstance().level, pump(Direction.UP), 15, false), state, 0, Vec3.ZERO);
            assertNull(state.model);
        } finally {
            Minecraft.getInstance().level = null;
        }
    }

    @Test
    void visualSpinsLightsAndShowsOverstress() {
        Level level = GameHost.level();
        VisualizationContext context = new VisualizationContext(BlockPos.ZERO);
        // The visual is built from a west-facing pump stored at speed 8, in a context whose origin
        // is the pump's own position.
        ShaftPumpVisual visual = visual(context, placed(level, pump(Direction.WEST), 8, false));
        RotatingInstance rotor = context.instancerProvider().instancer(AllInstanceTypes.ROTATING, Models.partial(AllPartialModels.SHAFT_PUMP_ROTOR))
                .instances.getFirst();
        // A west-facing pump spins its rotor about X.
        assertEquals(new Vector3f(1, 0, 0), rotor.rotationAxis);
        assertEquals(8, rotor.rotationalSpeed);

        // The state equals the one already placed, so placed only reloads speed and overstress
        // into the block entity the visual already holds.
        placed(level, pump(Direction.WEST), -24, true);
        // update copies the new speed, including its sign, into the instance.
        visual.update(0);
        assertEquals(-24, rotor.rotationalSpeed);
        visual.updateLight(0);
        // The colour follows the overstress flag only on tick, so tick is called after each
        // change.
        visual.tick(null);
        assertEquals(0xFFFF0000, rotor.color);
        placed(level, pump(Direction.WEST), -24, false);
        visual.tick(null);
        assertEquals(0xFFFFFFFF, rotor.color);
    }
}
