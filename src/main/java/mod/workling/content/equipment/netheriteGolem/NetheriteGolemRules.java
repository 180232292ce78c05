/*
 * Keeps the kill count only where the golem was packed: 12 kills stay 12 there and become 0
 * anywhere else.
 */
package mod.workling.content.equipment.netheriteGolem;

/** The netherite golem's rules that do not need a level. */
public class NetheriteGolemRules {

    /**
     * The kills count for the place the golem guarded: set up again where it was packed, it keeps them; anywhere else
     * it starts over.
     */
    public static int killsAfterMove(int kills, boolean samePlace) {
        return samePlace ? kills : 0;
    }
}
