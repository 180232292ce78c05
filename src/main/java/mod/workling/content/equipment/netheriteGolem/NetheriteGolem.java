/*
 * Adds a kill counter to the chest-bound golem, starting at zero; the setter lets a caller restore
 * or reset it.
 */
package mod.workling.content.equipment.netheriteGolem;

import mod.workling.content.equipment.andesiteGolem.ChestGolem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The netherite golem that guards around its chest and counts the monsters it kills.
 */
public class NetheriteGolem extends ChestGolem {

    /**
     * A plain count; setMonsterKills replaces it outright.
     */
    private int monsterKills;

    public NetheriteGolem(EntityType<? extends NetheriteGolem> type, Level level) {
        super(type, level);
    }

    public int getMonsterKills() {
        return monsterKills;
    }

    public void setMonsterKills(int monsterKills) {
        this.monsterKills = monsterKills;
    }
}
