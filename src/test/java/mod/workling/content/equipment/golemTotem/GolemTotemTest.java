/*
 * Covers placing the golem totem and opening its preview. The totem fills three stacked blocks: a
 * bottom part, a FACING middle and a TOP part. Placement fails without any change when a block
 * above is occupied or the parts would pass the world's top. On the client, using the placed totem
 * opens a preview screen whose first button cycles the pages from golems to relations and back.
 */
package mod.workling.content.equipment.golemTotem;

import static mod.workling.GameHost.hit;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlocks;
import mod.workling.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

class GolemTotemTest {
    @Test
    void placingTheTotem() {
        var level = GameHost.level();
        var player = GameHost.player(level);
        var stack = AllBlocks.GOLEM_TOTEM.asStack(2);
        player.setItemInHand(MAIN_HAND, stack);
        // Stone two above taken blocks its top part, and high is one below the maximum Y, so its
        // upper parts would not fit.
        BlockPos pos = BlockPos.ZERO, taken = pos.east(), high = new BlockPos(0, level.getMaxY() - 1, 0);
        level.setBlock(taken.above(2), Blocks.STONE.defaultBlockState(), 3);
        // Only pos succeeds; the two failures leave air, so the stack of 2 loses just one item.
        for (BlockPos p : new BlockPos[] { taken, high, pos })
            assertEquals(p == pos ? SUCCESS : FAIL,
                    ((BlockItem) stack.getItem()).place(new BlockPlaceContext(new UseOnContext(player, MAIN_HAND, hit(p)))));
        assertTrue(level.getBlockState(taken).isAir() && level.getBlockState(high).isAir());
        assertFalse(level.getBlockState(pos).getValue(GolemTotemPartBlock.TOP));
        assertEquals(Direction.NORTH, level.getBlockState(pos.above()).getValue(GolemTotemBlock.FACING));
        assertTrue(level.getBlockState(pos.above(2)).getValue(GolemTotemPartBlock.TOP));
        assertEquals(1, stack.getCount());
        // Exactly one sound is played, by the successful placement.
        assertEquals(1, level.soundsPlayed.size());
    }

    @Test
    void previewOpensOnTheClientAndFlipsPages() {
        GameHost.mod();
        var level = new ClientLevel(Level.OVERWORLD);
        level.setBlock(BlockPos.ZERO, AllBlocks.GOLEM_TOTEM.getDefaultState(), 3);
        // Using the totem without an item on the client sets the preview screen as the game's
        // current screen.
        level.getBlockState(BlockPos.ZERO).useWithoutItem(level, new LocalPlayer(level), hit(BlockPos.ZERO));
        var screen = (GolemTotemMenuPreviewScreen) Minecraft.getInstance().gui.screen;
        // Each round renders the screen, checks that the first blit's texture path names the
        // expected page, then clicks the first renderable at its corner to turn the page.
        for (String page : new String[] { "golems", "relations", "golems" }) {
            var graphics = new GuiGraphicsExtractor();
            screen.render(graphics, 0, 0, 0);
            assertTrue(graphics.blits.getFirst().texture().getPath().contains(page));
            var button = (Button) screen.renderables.getFirst();
            assertTrue(screen.mouseClicked(button.getX(), button.getY(), 0));
        }
    }
}
