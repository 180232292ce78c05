/*
 * Checks that submitFluidBoxBothSides hands a honey box and its mirror to the collector as one
 * custom-geometry entry, and that it leaves the pose stack unchanged.
 */
package mod.workling.foundation.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.workling.AllFluids;
import mod.workling.GameHost;

import net.minecraft.client.renderer.SubmitNodeCollector;

class TankFluidRenderHelperTest {
    @Test
    void boxAndItsMirrorGoOnOneCall() {
        GameHost.mod();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        PoseStack ms = new PoseStack();
        TankFluidRenderHelper.submitFluidBoxBothSides(collector, AllFluids.HONEY.getSource().defaultFluidState(), 0.125f, 0, 0.25f, 0.625f, 0.5f,
                0.75f, ms, 0xF000F0, false);
        assertEquals(1, collector.customGeometry.size());
        // Five faces (no bottom) of four corners, twice: the second box is the first mirrored about x = 0.375.
        List<Vector3f> v = collector.customGeometry.get(0).vertices();
        assertEquals(40, v.size());
        for (int i = 0; i < 20; i++) {
            // The box runs x from 0.125 to 0.625, so x maps to 0.75 - x: 0.125 becomes 0.625 and
            // back, and the mirror spans the same x range in reverse.
            assertEquals(0.75f - v.get(i).x, v.get(i + 20).x, 1e-6f);
            assertEquals(v.get(i).y, v.get(i + 20).y, 1e-6f);
            assertEquals(v.get(i).z, v.get(i + 20).z, 1e-6f);
        }
        // The last pose is still the identity after the call.
        assertEquals(new Matrix4f(), ms.last().pose());
    }
}
