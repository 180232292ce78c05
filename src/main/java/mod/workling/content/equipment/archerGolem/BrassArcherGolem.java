/*
 * Gives the brass archer golem its own entity class; all chest-bound state and removal come from
 * ChestGolem.
 */
package mod.workling.content.equipment.archerGolem;

import mod.workling.content.equipment.andesiteGolem.ChestGolem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The brass archer golem that a brass chest spawns.
 */
public class BrassArcherGolem extends ChestGolem {

    public BrassArcherGolem(EntityType<? extends BrassArcherGolem> type, Level level) {
        super(type, level);
    }
}
