/*
 * Declares the fence block and the Wood values its posts use, each saved under its lowercase name.
 */
package mod.workling.content.equipment.andesiteGolem;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;

/**
 * An andesite fence; its posts come in the woods of {@link Wood}, which the wooden encased parts share.
 */
public class AndesiteFenceBlock extends Block {

	public AndesiteFenceBlock(Properties properties) {
		super(properties);
	}

	public enum Wood implements StringRepresentable {
		OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK, MANGROVE, CHERRY;

		@Override
		public String getSerializedName() {
			// Locale.ROOT keeps the mapping the same on every system; for example, DARK_OAK
			// becomes dark_oak.
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
