/*
 * Ties the golem chest block to its block entity type. Used without an item, it opens the chest
 * menu, titled from the block's name and, through the block entity, the golem's name.
 */
package mod.workling.content.equipment.andesiteGolem;

import mod.workling.AllBlockEntityTypes;
import mod.workling.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The chest of a golem that has no chest block of its own (the andesite workers and the redstone golem). */
public class AndesiteGolemChestBlock extends Block implements IBE<AndesiteGolemChestBlockEntity> {

	public AndesiteGolemChestBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
		BlockHitResult hitResult) {
		// Only the server opens the menu. Both sides report success, so the client also treats the
		// use as handled.
		if (!level.isClientSide())
			withBlockEntityDo(level, pos, be -> GolemChestMenu.open(player, be, be.menuTitle(getName())));
		return InteractionResult.SUCCESS;
	}

	@Override
	public Class<AndesiteGolemChestBlockEntity> getBlockEntityClass() {
		return AndesiteGolemChestBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends AndesiteGolemChestBlockEntity> getBlockEntityType() {
		// Must name the type whose block entities are AndesiteGolemChestBlockEntity, to match
		// getBlockEntityClass.
		return AllBlockEntityTypes.ANDESITE_GOLEM_CHEST.get();
	}
}
