/*
 * Places the totem as three stacked blocks: a bottom part, the controller in the middle facing the
 * player, and a top part. The checks run on both sides, but only the server writes blocks, plays
 * the sound and uses up the item.
 */
package mod.workling.content.equipment.golemTotem;

import mod.workling.AllBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places the three-block totem: a bottom part, the controller above it and a top part.
 * Both upper positions are checked before any block is written, so a failed placement
 * never leaves half a structure behind.
 */
public class GolemTotemBlockItem extends BlockItem {
    public GolemTotemBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult place(BlockPlaceContext ctx) {
        Level level = ctx.getLevel();
        BlockPos bottom = ctx.getClickedPos();

        // canPlace covers only the clicked position. The loop below checks the two positions above
        // it.
        if (!ctx.canPlace()) {
            return InteractionResult.FAIL;
        }

        for (int i = 1; i <= 2; i++) {
            BlockPos p = bottom.above(i);
            // If the click was at y, this checks y+1 and y+2, and each must be replaceable and
            // inside build height.
            if (!level.getBlockState(p).canBeReplaced() || !level.isInsideBuildHeight(p.getY()))
                return InteractionResult.FAIL;
        }

        // The client stops here with SUCCESS once the same checks pass, so neither side writes
        // anything unless all three positions are free.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        // The controller's front faces the player who placed it.
        Direction facing = ctx.getHorizontalDirection().getOpposite();

        // Bottom and top parts
        level.setBlock(bottom, AllBlocks.GOLEM_TOTEM_PART.getDefaultState()
                .setValue(GolemTotemPartBlock.TOP, false), Block.UPDATE_ALL);
        level.setBlock(bottom.above(2), AllBlocks.GOLEM_TOTEM_PART.getDefaultState()
                .setValue(GolemTotemPartBlock.TOP, true), Block.UPDATE_ALL);

        // Controller in the middle
        BlockPos centre = bottom.above();
        BlockState master = getBlock().defaultBlockState().setValue(GolemTotemBlock.FACING, facing);
        level.setBlock(centre, master, Block.UPDATE_ALL);
        // This override writes the blocks itself, so setPlacedBy has to be called here for the
        // controller to get its placement handling.
        getBlock().setPlacedBy(level, centre, master, ctx.getPlayer(), ctx.getItemInHand());

        SoundType soundType = master.getSoundType(level, bottom, ctx.getPlayer());
        // With a block sound of volume 1.0 and pitch 1.0, this plays at volume (1.0 + 1) / 2 = 1.0
        // and pitch 0.8.
        level.playSound(null, bottom, soundType.getPlaceSound(), SoundSource.BLOCKS,
                (soundType.getVolume() + 1) / 2, soundType.getPitch() * .8f);

        // A placement with no player also uses up one item.
        if (ctx.getPlayer() == null || !ctx.getPlayer().getAbilities().instabuild)
            ctx.getItemInHand().shrink(1);

        return InteractionResult.SUCCESS;
    }
}
