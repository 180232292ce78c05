/*
 * Maps a roll to a weighted entry by walking the weights in order.
 */
package mod.workling.content.equipment.andesiteGolem;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** How a miner golem picks its daily find from the chunk's table of weights. */
public class MinerYieldRules {

	/**
	 * The entry whose slice of the summed weights holds {@code roll} (0 to 1), in the table's order; a zero weight has
	 * no slice. Null when there is nothing to pick.
	 */
	public static @Nullable String pick(Map<String, Integer> weights, double roll) {
		int total = weights.values().stream().mapToInt(Integer::intValue).sum();
		// With {a=2, b=0, c=3} and a roll of 0.5, at is 2.5: a leaves 0.5, b is skipped, and c
		// takes it below zero and wins. An empty or all-zero table, or a roll of exactly 1,
		// returns null.
		double at = roll * total;
		for (Map.Entry<String, Integer> entry : weights.entrySet()) {
			at -= entry.getValue();
			if (entry.getValue() > 0 && at < 0)
				return entry.getKey();
		}
		return null;
	}
}
