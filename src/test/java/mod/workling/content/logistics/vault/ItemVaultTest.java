/*
 * Checks item vault multiblocks in a test world: blocks placed with flag 3 join into vaults along
 * their horizontal axis after a level tick, and the controller block entity reports size, axis and
 * whether the vault is full. Reinforced vaults get a door opening on the end layer placed last.
 * The block entity, the connected-texture behaviour and the renderer each compute that opening,
 * and a client copy must reproduce it from saved data. The last test sneak-wrenches an end layer
 * off and checks that its items move into the remaining blocks.
 */
package mod.workling.content.logistics.vault;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.workling.AllBlocks;
import mod.workling.AllPartialModels;
import mod.workling.AllItems;
import mod.workling.GameHost;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.transfer.item.ItemResource;

class ItemVaultTest {
    private static void fill(ServerLevel level, int x0, int y0, int z0, int x1, int y1, int z1) {
        // Fills the inclusive box with plain vault blocks on the X axis, so every vault built by
        // this overload runs along X and reports its length through getHeight.
        fill(level, AllBlocks.ITEM_VAULT.getDefaultState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X), x0, y0, z0, x1, y1, z1);
    }

    private static void fill(ServerLevel level, BlockState state, int x0, int y0, int z0, int x1, int y1, int z1) {
        // betweenClosed includes both corners, so (0,0,0) to (8,2,2) places 9 by 3 by 3 blocks;
        // flag 3 both updates neighbours and sends the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1)))
            level.setBlock(pos, state, 3);
    }

    /** A full 5x5x15 reinforced vault along Z at the origin, its far end placed last. */
    private static BlockState fullReinforced(ServerLevel level) {
        BlockState reinforced = AllBlocks.REINFORCED_ITEM_VAULT.getDefaultState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.Z);
        fill(level, reinforced, 0, 0, 0, 4, 4, 13);
        // Ticking between the two fills lets z 0 to 13 join first, so the z 14 layer is the end
        // completed last, which theDoorGoesOnTheEndCompletedLast expects as the door end.
        level.tick();
        fill(level, reinforced, 0, 0, 14, 4, 4, 14);
        level.tick();
        return reinforced;
    }

    private static ItemVaultBlockEntity controller(ServerLevel level, BlockPos pos) {
        // Resolves any member block of a vault to that vault's controller, so tests can probe any
        // position; a position without a vault block entity fails at the cast or the call.
        return ((ItemVaultBlockEntity) level.getBlockEntity(pos)).getControllerBE();
    }

    @Test
    void vaultBlocksGrowAlongTheirAxisUpToFullSize() {
        ServerLevel level = GameHost.level();
        // A run 9 long and 3 wide along X from the origin; the next fill makes a run 8 long beside
        // it at z 3 to 5.
        fill(level, 0, 0, 0, 8, 2, 2);
        fill(level, 0, 0, 3, 7, 2, 5);
        level.tick();
        // The controller is the origin corner, with width 3 and a length of 9 reported as height;
        // 9 counts as full here while the 8-long run does not.
        ItemVaultBlockEntity full = controller(level, new BlockPos(8, 2, 2));
        assertEquals(List.of(BlockPos.ZERO, 3, 9, Direction.Axis.X, true),
                List.of(full.getBlockPos(), full.getWidth(), full.getHeight(), full.getMainConnectionAxis(), full.isMaxSize()));
        assertFalse(controller(level, new BlockPos(7, 2, 5)).isMaxSize());

        // A full vault takes no more blocks; a shorter one grows.
        fill(level, 9, 0, 0, 9, 2, 2);
        fill(level, 8, 0, 3, 8, 2, 5);
        level.tick();
        // The extra layer at x 9 forms its own vault of length 1 instead of a tenth layer, while
        // the x 8 layer brings the second run to 9 and makes it full.
        assertEquals(1, controller(level, new BlockPos(9, 1, 1)).getHeight());
        assertTrue(controller(level, new BlockPos(8, 1, 4)).isMaxSize());

        // Breaking a middle block of the full vault leaves the origin's vault short of full once a
        // tick has re-formed it.
        level.destroyBlock(new BlockPos(4, 1, 1), false);
        level.tick();
        assertFalse(controller(level, BlockPos.ZERO).isMaxSize());
    }

    @Test
    void theDoorGoesOnTheEndCompletedLast() {
        ServerLevel level = GameHost.level();
        BlockState reinforced = fullReinforced(level);
        ItemVaultBlockEntity far = controller(level, BlockPos.ZERO);
        assertTrue(far.isMaxSize() && far.isDoorFar());
        // m is the inset of the opening from each edge of the 5-wide end face, in block units.
        float m = 3f / 16;
        BlockPos door = new BlockPos(2, 1, 14);
        // Expected opening as minimum then maximum corner, relative to the door block at x 2, y 1:
        // x runs from m - 2 to 3 - m, which is world x m to 5 - m; y is the same range shifted by
        // 1; z spans the whole block depth.
        float[] pit = { m - 2, m - 1, 0, 5 - m - 2, 5 - m - 1, 1 };
        assertArrayEquals(pit, ItemVaultBlockEntity.pitOpening(far, door), 1e-6f);
        assertNull(ItemVaultBlockEntity.pitOpening(far, new BlockPos(2, 1, 0)));
        // Only the door end's outward face is cut, on the server and on a client that got the data.
        ItemVaultCTBehaviour ct = ItemVaultCTBehaviour.reinforced();
        assertArrayEquals(pit, ct.faceCutout(level, door, reinforced, Direction.SOUTH), 1e-6f);
        // South points toward +z, the outward face of the z 14 end; a side face of the same block
        // gets no cut.
        assertNull(ct.faceCutout(level, door, reinforced, Direction.EAST));
        // The client level starts empty, so only the controller at the origin and the door block
        // are copied, each by saving the server block entity and loading the result into the
        // client one.
        ClientLevel client = new ClientLevel(Level.OVERWORLD);
        for (BlockPos pos : List.of(BlockPos.ZERO, door)) {
            client.setBlock(pos, reinforced, 3);
            client.getBlockEntity(pos).loadWithComponents(level.getBlockEntity(pos).saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        }
        assertArrayEquals(pit, ct.faceCutout(client, door, reinforced, Direction.SOUTH), 1e-6f);

        // A plain 3-wide vault built from x 21 to 28 first and finished by the x 20 layer, so its
        // last-completed end is the low one and isDoorFar is false.
        fill(level, 21, 0, 0, 28, 2, 2);
        level.tick();
        fill(level, 20, 0, 0, 20, 2, 2);
        level.tick();
        ItemVaultBlockEntity near = controller(level, new BlockPos(28, 0, 0));
        assertTrue(near.isMaxSize() && !near.isDoorFar());
        // The x 28 end is not the end completed last, so it reports no opening.
        assertNull(ItemVaultBlockEntity.pitOpening(near, new BlockPos(28, 1, 1)));
    }

    @Test
    void theRendererDrawsTheDoorOfAFullVaultOnly() {
        ServerLevel level = GameHost.level();
        fullReinforced(level);
        // A small 3 by 3 by 3 plain vault beside the full one, used to show that a vault short of
        // full draws no door.
        fill(level, 10, 0, 0, 12, 2, 2);
        level.tick();
        var full = controller(level, BlockPos.ZERO);
        // Builds the renderer through the provider registered for the vault block entity type, as
        // the game would.
        ItemVaultRenderer renderer = (ItemVaultRenderer) BlockEntityRenderers.PROVIDERS.get(full.getType()).create(new BlockEntityRendererProvider.Context());
        var state = renderer.createRenderState();
        // Extracting from the controller of the full reinforced vault along Z selects the Z door
        // partial model.
        renderer.extractRenderState(full, state, 0, Vec3.ZERO);
        assertSame(AllPartialModels.REINFORCED_VAULT_DOOR_Z, state.door.buffer.model);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, null);
        // Scaled to the width and turned round the vault's centre, the door's origin lands on the far corner.
        assertEquals(new Vector3f(5, 0, 15), state.door.buffer.drawnAt.getFirst().transformPosition(new Vector3f()));

        var small = controller(level, new BlockPos(10, 0, 0));
        var none = renderer.createRenderState();
        renderer.extractRenderState(small, none, 0, Vec3.ZERO);
        renderer.submit(none, new PoseStack(), collector, null);
        assertNull(none.door);
        // The collector is shared, so a single entry after both submits means the small vault
        // added no geometry.
        assertEquals(1, collector.customGeometry.size());
    }

    @Test
    void sneakWrenchingAnEndBlockTakesItsLayerOff() {
        ServerLevel level = GameHost.level();
        // A 3 by 3 by 3 plain vault along X, whose x 2 layer is an end layer and whose (1,1,1)
        // block is interior.
        fill(level, 0, 0, 0, 2, 2, 2);
        level.tick();
        ((ItemVaultBlockEntity) level.getBlockEntity(new BlockPos(2, 0, 0))).getInventoryOfBlock()
                .set(0, ItemResource.of(new ItemStack(Items.DIAMOND)), 8);
        // The end block (2,0,0) now holds 8 diamonds; the sneaking player then wrenches an
        // interior block and an end block.
        var player = GameHost.player(level);
        player.setShiftKeyDown(true);

        // Wrenching the interior block passes, while wrenching the end block succeeds and removes
        // its whole 3 by 3 layer.
        assertEquals(List.of(InteractionResult.PASS, InteractionResult.SUCCESS),
                List.of(wrench(player, new BlockPos(1, 1, 1)), wrench(player, new BlockPos(2, 0, 0))));
        int diamonds = 0;
        // Scans every block that remains and sums diamond amounts over all slots; blocks of the
        // removed x 2 layer must be air.
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.ZERO, new BlockPos(2, 2, 2))) {
            if (pos.getX() == 2) {
                assertTrue(level.getBlockState(pos).isAir());
                continue;
            }
            var inv = ((ItemVaultBlockEntity) level.getBlockEntity(pos)).getInventoryOfBlock();
            for (int i = 0; i < inv.size(); i++)
                diamonds += inv.getResource(i).matches(new ItemStack(Items.DIAMOND)) ? inv.getAmountAsLong(i) : 0;
        }
        // All 8 diamonds stay inside the two remaining layers, and the 9 removed blocks reach the
        // player as vault items.
        assertEquals(8, diamonds);
        assertEquals(9, player.getInventory().countItem(AllBlocks.ITEM_VAULT.asItem()));
    }

    /**
     * Puts a fresh wrench in the main hand on each call and uses it on the block's centre against
     * its east face, returning the wrench's own result.
     */
    private static InteractionResult wrench(Player player, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
        return AllItems.WRENCH.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.EAST, pos, false)));
    }
}
