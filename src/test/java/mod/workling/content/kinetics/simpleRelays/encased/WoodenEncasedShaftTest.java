/*
 * Checks the wooden encased shaft renderer on a chain drive: render state extraction, the models
 * and sprite shift it picks, and the render types it submits. The renderer helper, used by other
 * tests too, builds the registered renderer for a block entity's type. Placed in a client level,
 * the same drive leaves both chain and model null.
 */
package mod.workling.content.kinetics.simpleRelays.encased;

import static mod.workling.content.kinetics.chainDrive.ChainDriveTest.drive;
import static mod.workling.content.kinetics.chainDrive.ChainDriveTest.placed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.workling.AllSpriteShifts;
import mod.workling.GameHost;
import mod.workling.content.equipment.andesiteGolem.AndesiteFenceBlock.Wood;
import mod.workling.content.kinetics.base.KineticBlockEntity;
import mod.workling.content.kinetics.chainDrive.ChainDriveChain;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WoodenEncasedShaftTest {
    @SuppressWarnings("unchecked")
    public static <R extends BlockEntityRenderer<?, ?>> R renderer(KineticBlockEntity be) {
        return (R) BlockEntityRenderers.PROVIDERS.get(be.getType()).create(new BlockEntityRendererProvider.Context());
    }

    @Test
    void rendererDrawsTheChainOnlyWithoutVisuals() {
        GameHost.mod();
        // A Z-axis start piece with only its positive frame set.
        BlockState state = drive("Z", "START", false, false, true);
        KineticBlockEntity be = placed(GameHost.level(), state, 8, false);
        WoodenEncasedShaftRenderer renderer = renderer(be);
        var extracted = (WoodenEncasedShaftRenderer.ChainRenderState) renderer.createRenderState();
        renderer.extractRenderState(be, extracted, 0, Vec3.ZERO);
        // The axle model is the oak axle turned to Z, the drive's axis.
        assertEquals(WoodenEncased.axleState(Wood.OAK, Axis.Z), extracted.model.buffer.model);
        assertSame(ChainDriveChain.partial(state), extracted.chain.buffer.model);
        // The chain carries the chain drive sprite shift along with its model.
        assertSame(AllSpriteShifts.CHAIN_DRIVE_CHAIN, extracted.chain.buffer.uvShift);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // Submitting adds solid geometry and then cutout geometry, in that order.
        renderer.submit(extracted, new PoseStack(), collector, null);
        assertEquals(List.of(RenderTypes.solidMovingBlock(), RenderTypes.cutoutMovingBlock()),
                collector.customGeometry.stream().map(SubmitNodeCollector.CustomGeometry::renderType).toList());
        // The chain is drawn exactly once per submit.
        assertEquals(1, extracted.chain.buffer.drawnAt.size());

        // In a client level extraction nulls both chain and model; the finally block resets the
        // level for later tests.
        Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);
        try {
            renderer.extractRenderState(placed(Minecraft.getInstance().level, state, 8, false), extracted, 0, Vec3.ZERO);
            assertNull(extracted.chain);
            assertNull(extracted.model);
        } finally {
            Minecraft.getInstance().level = null;
        }
    }
}
