/*
 * Checks how void essence flows and how it shows vapour. On a flat stone floor a single source is
 * ticked until it settles, and every amount on the layer above is compared against its Manhattan
 * distance from the source. A source hung in the air is ticked until its falling column stops. In
 * a client level, animateTick is called on chosen fluid blocks and the recorded particles are
 * checked for count, colour, start height and vertical motion.
 */
package mod.workling.content.fluids.voidEssence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.workling.AllFluids;
import mod.workling.GameHost;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

class VoidEssenceFluidTest {
    /**
     * The source fluid's default state as a block state, ready for setBlock.
     */
    private static BlockState source() {
        return AllFluids.VOID_ESSENCE.getSource().defaultFluidState().createLegacyBlock();
    }

    @Test
    void sourceSpreadsFiveBlocksDownToAmountThree() {
        ServerLevel level = GameHost.level();
        // A 17×17 stone floor at y = 0 gives the fluid a flat plane wider than its reach at y = 1.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-8, 0, -8), new BlockPos(8, 0, 8)))
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 1, 0), source(), 3);
        // 200 ticks give the flow time to settle before it is measured.
        for (int i = 0; i < 200; i++)
            level.tick();
        // One less per block away; 6 and more away it would be thinner than 3, so there is none.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-8, 1, -8), new BlockPos(8, 1, 8))) {
            // Manhattan distance: (2, 1, 3) is 5 away and must hold 3, while (3, 1, 3) is 6 away
            // and must hold none.
            int away = Math.abs(p.getX()) + Math.abs(p.getZ());
            assertEquals(away <= 5 ? 8 - away : 0, level.getFluidState(p).getAmount(), p.toString());
        }
        // staysLiquidIn holds for the server's End level but not for the level the test runs in.
        assertTrue(VoidEssenceFluid.staysLiquidIn(level.getServer().getLevel(Level.END)));
        assertFalse(VoidEssenceFluid.staysLiquidIn(level));
    }

    @Test
    void fallingColumnHangsTenHigh() {
        ServerLevel level = GameHost.level();
        // With nothing below y = 40, the fluid can only fall.
        BlockPos top = new BlockPos(0, 40, 0);
        level.setBlock(top, source(), 3);
        for (int i = 0; i < 400; i++)
            level.tick();
        // The ten blocks under the source are falling fluid and the eleventh is empty, so the
        // column stops at ten.
        for (int k = 1; k <= 10; k++)
            assertTrue(level.getFluidState(top.below(k)).getValue(FlowingFluid.FALLING));
        assertTrue(level.getFluidState(top.below(11)).isEmpty());
    }

    @Test
    void vapourAtColumnTipLandingAndSpreadEdgeOnly() {
        GameHost.mod();
        // A client level, whose particlesAdded and particleMotions lists record what animateTick
        // emits.
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        VoidEssenceFluid.Flowing essence = AllFluids.VOID_ESSENCE.get();
        // A source at y = 21 over a falling column from y = 20 down to 11 makes (0, 11, 0) the tip
        // of the column.
        level.setBlock(new BlockPos(0, 21, 0), source(), 3);
        BlockState falling = essence.getFlowing(8, true).createLegacyBlock();
        for (int y = 11; y <= 20; y++)
            level.setBlock(new BlockPos(0, y, 0), falling, 3);
        // A falling block at (5, 1, 0) resting on stone is the landing, and an amount-3 flowing
        // block at (8, 1, 0) is the spread edge.
        level.setBlock(new BlockPos(5, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(5, 1, 0), falling, 3);
        level.setBlock(new BlockPos(8, 1, 0), essence.getFlowing(3, false).createLegacyBlock(), 3);
        // x, y, lowest and highest start height: tip, landing, spread edge, source.
        double edge = 1 + 3 / 9.0 + 0.05;
        double[][] places = { { 0, 11, 10.7, 10.9 }, { 5, 1, 1.7, 1.9 }, { 8, 1, edge, edge }, { 0, 21, 0, 0 } };
        // A fixed seed makes the random particle count and heights repeat on every run.
        RandomSource random = RandomSource.create(1);
        for (double[] place : places) {
            // Both lists are cleared so each count and motion belongs to this one block.
            level.particlesAdded.clear();
            level.particleMotions.clear();
            BlockPos pos = new BlockPos((int) place[0], (int) place[1], 0);
            level.getFluidState(pos).animateTick(level, pos, random);
            int n = level.particlesAdded.size();
            // The source emits nothing; every other place emits one or two particles.
            assertTrue(place[1] == 21 ? n == 0 : n == 1 || n == 2);
            for (int i = 0; i < n; i++) {
                double[] at = level.particleMotions.get(i);
                assertEquals(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, VoidEssenceFluid.VAPOUR_COLOUR), level.particlesAdded.get(i));
                // at[1] must fall inside the row's height range, widened by 1e-6 on both ends, and
                // at[4] must be exactly 0.6.
                assertTrue(at[1] > place[2] - 1e-6 && at[1] < place[3] + 1e-6 && at[4] == 0.6);
            }
        }
    }
}
