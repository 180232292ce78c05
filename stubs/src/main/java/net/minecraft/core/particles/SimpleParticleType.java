// Stand-in for the game's SimpleParticleType: a particle kind with no options of its own.
package net.minecraft.core.particles;

/**
 * Not a ParticleType here, unlike the game's, which extends ParticleType as well.
 */
public class SimpleParticleType implements ParticleOptions {
}
