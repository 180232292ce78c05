/*
 * Keeps a chest's owner as a player UUID on the chest block entity and checks players against it
 * before opening or breaking. placed sets the owner once, on the server only. checkOpen and
 * intruderBreak both compare against that owner, and a refusal always comes with the locked
 * overlay message.
 */
package mod.workling.content.equipment.andesiteGolem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The lock of a golem chest: the player who places a chest owns it, and only the owner may open it or take its golem
 * away. A chest without an owner is open to everyone.
 */
public class GolemChestLock {

	/** Records the placing player as owner, unless the chest already has one (a revived golem keeps its owner). */
	public static void placed(Level level, BlockPos pos, LivingEntity placer) {
		// Only a Player placer counts, so a chest placed any other way stays ownerless and open;
		// setChanged marks the new owner for saving.
		if (!level.isClientSide() && placer instanceof Player player
			&& level.getBlockEntity(pos) instanceof AndesiteGolemChestBlockEntity chest && chest.owner == null) {
			chest.owner = player.getUUID();
			chest.setChanged();
		}
	}

	/** Whether the player may open the chest; a refused player is told that it is locked. */
	public static boolean checkOpen(AndesiteGolemChestBlockEntity chest, Player player) {
		if (chest.owner == null || chest.owner.equals(player.getUUID()))
			return true;
		player.sendOverlayMessage(Component.translatable("workling.golem_chest.locked"));
		return false;
	}

	/**
	 * True when someone the lock refuses breaks the chest: the break goes ahead, but the golem is not packed for them,
	 * so only the chest's contents spill.
	 */
	public static boolean intruderBreak(Level level, BlockPos pos, Player player) {
		// A position holding no golem chest is never an intruder break. Because this goes through
		// checkOpen, a refused breaker also sees the locked message.
		return level.getBlockEntity(pos) instanceof AndesiteGolemChestBlockEntity chest && !checkOpen(chest, player);
	}
}
