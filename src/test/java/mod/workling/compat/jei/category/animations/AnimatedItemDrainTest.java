/*
 * Checks that drawing the item-drain animation with a fluid records one scene at the draw offset,
 * holding the item drain block model and the fluid's custom geometry. The fluid's extent is found
 * by mapping each vertex back through the inverse of its pose, so the bounds do not depend on how
 * the scene is scaled or placed.
 */
package mod.workling.compat.jei.category.animations;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlocks;
import mod.workling.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

class AnimatedItemDrainTest {
    @Test
    void drawsTheDrainAndItsFluidInAScene() {
        GameHost.mod();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        new AnimatedItemDrain().withFluid(new FluidStack(Fluids.LAVA, 1000)).draw(graphics, 10, 20);
        // The outer pose must be back at identity after draw, so any transform the animation
        // applies stays inside its scene.
        assertTrue(graphics.pose().equals(new Matrix3x2f()));
        GuiGraphicsExtractor.Scene scene = graphics.scenes.getFirst();
        assertTrue(scene.pose().equals(new Matrix3x2f().translation(10, 20)));
        SubmitNodeCollector.BlockModel drain = scene.collector().blockModels.getFirst();
        assertSame(AllBlocks.ITEM_DRAIN.getDefaultState(), drain.state());
        assertSame(Minecraft.getInstance().getModelManager().getBlockStateModel(drain.state()), drain.model());

        SubmitNodeCollector.CustomGeometry fluid = scene.collector().customGeometry.getFirst();
        // The bounds start inverted over the unit cube, so any vertex inside that cube pulls min
        // down and max up.
        Vector3f min = new Vector3f(1), max = new Vector3f(0);
        Matrix4f toBox = fluid.pose().invert(new Matrix4f());
        for (Vector3f v : fluid.vertices()) {
            min.min(toBox.transformPosition(new Vector3f(v)));
            max.max(toBox.transformPosition(new Vector3f(v)));
        }
        // The fluid box must run from 0.125 to 0.875 on x and z and from 0.125 to 0.75 on y; the
        // 1e-5 tolerance absorbs float error from the matrix inversion.
        assertTrue(min.equals(new Vector3f(0.125f), 1e-5f) && max.equals(new Vector3f(0.875f, 0.75f, 0.875f), 1e-5f), min + " " + max);
    }
}
