// Stand-in for the game's ParticleTypes: the vanilla particle kinds.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Nothing here goes into a registry, unlike the game, which registers each particle type.
     */
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType();

    private ParticleTypes() {}
}
