/*
 * Draws a moving dust particle along the line a package port target would join, one point per
 * call.
 */
package mod.workling.content.logistics.packagePort;

import net.createmod.catnip.api.theme.Color;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side display used while choosing a target for a package port or a
 * station: shows the connection the choice would make.
 */
public class PackagePortTargetSelectionHandler {

    /**
     * Shows the connection as a dust particle in {@code color} that runs from {@code from} to
     * {@code to} once a second. Meant to be called every client tick.
     */
    public static void animateConnection(Minecraft mc, Vec3 from, Vec3 to, Color color) {
        // mc.level must be non-null, which holds only while a level is loaded.
        ClientLevel level = mc.level;
        // The game time picks the point along the line, so successive ticks move the particle on.
        double t = level.getGameTime() % 20 / 20d;
        // t steps by 0.05 each tick from 0 to 0.95, then wraps. At game time 1234, 1234 % 20 = 14
        // gives 0.7, seventy per cent of the way to the target. Scale 1 and zero velocity keep the
        // particle where it is drawn.
        level.addParticle(new DustParticleOptions(color.getRGB(), 1), from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t,
            from.z + (to.z - from.z) * t, 0, 0, 0);
    }
}
