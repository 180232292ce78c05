// Stand-in for the game's DustParticleOptions: a dust particle of one colour and size.
package net.minecraft.core.particles;

/**
 * Keeps any scale it is given, unlike the game, which clamps the scale to the range 0.01 to 4.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
