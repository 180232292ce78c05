/*
 * Keeps a table from block to casing entry. make adds a block's entry, or replaces it, with a
 * sprite shift and a side test. get looks up a state's block and gives null for a block never
 * made.
 */
package mod.workling.content.decoration.encasing;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import mod.workling.foundation.block.connected.CTSpriteShiftEntry;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Which blocks wear which casing, and on which sides, so that casing textures and relief run on across them.
 */
public class CasingConnectivity {

	/**
	 * Keyed by identity, since each block is one registered instance; every state of a block
	 * shares that block's entry.
	 */
	private final Map<Block, Entry> entries = new IdentityHashMap<>();

	public @Nullable Entry get(BlockState state) {
		return entries.get(state.getBlock());
	}

	public void make(Block block, CTSpriteShiftEntry casing, BiPredicate<BlockState, Direction> sideValid) {
		entries.put(block, new Entry(casing, sideValid));
	}

	public static class Entry {
		private final CTSpriteShiftEntry casing;
		private final BiPredicate<BlockState, Direction> sideValid;

		Entry(CTSpriteShiftEntry casing, BiPredicate<BlockState, Direction> sideValid) {
			this.casing = casing;
			this.sideValid = sideValid;
		}

		public CTSpriteShiftEntry getCasing() {
			return casing;
		}

		/**
		 * Asks the predicate given to make; the andesite casing's predicate accepts every face.
		 */
		public boolean isSideValid(BlockState state, Direction face) {
			return sideValid.test(state, face);
		}
	}
}
