/*
 * Turns a wrench click on a golem chest into a client-side outline of the box its golem works in.
 */
package mod.workling.content.equipment.andesiteGolem;

import mod.workling.AllItems;

import net.createmod.catnip.api.client.outliner.Outliner;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** The wrench used on a golem chest outlines the area its golem works in. */
public class GolemRangeDisplay {

	/** How far from its chest, in blocks, a golem goes to work. */
	public static final int RANGE = 16;

	/** PASS for anything but the wrench; the outline is drawn on the client, keyed by the chest's position. */
	public static InteractionResult wrenchOnChest(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
		if (!AllItems.WRENCH.isIn(stack))
			return InteractionResult.PASS;
		if (level.isClientSide())
			Outliner.getInstance().chaseAABB(pos, new AABB(pos).inflate(RANGE));
		// The server also reports SUCCESS, so the click is taken there too and goes no further.
		return InteractionResult.SUCCESS;
	}
}
