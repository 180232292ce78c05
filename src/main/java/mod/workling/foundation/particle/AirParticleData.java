package mod.workling.foundation.particle;

import net.minecraft.core.particles.ParticleOptions;

/**
 * A puff of moving air.
 *
 * @param drag  how quickly the puff slows down
 * @param speed how fast it swirls
 */
public record AirParticleData(float drag, float speed) implements ParticleOptions {
}
