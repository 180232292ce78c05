/*
 * Lists the four ways a belt can run, serialized as lower-case names for the block state property.
 */
package mod.workling.content.kinetics.belt;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * How a belt segment runs: flat, rising or falling towards its facing, or straight up between two
 * shafts stacked above each other.
 */
public enum BeltSlope implements StringRepresentable {
	HORIZONTAL, UP, DOWN, VERTICAL;

	@Override
	public String getSerializedName() {
		// Locale.ROOT keeps the lower-casing the same on every system locale.
		return name().toLowerCase(Locale.ROOT);
	}
}
