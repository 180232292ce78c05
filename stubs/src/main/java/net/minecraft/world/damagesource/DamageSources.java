// Stand-in for the game's DamageSources: the level's damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource lava() {
        return new DamageSource("lava");
    }
}
