/*
 * Exercises packed golem chests. When the owner breaks one, its golem and chest contents are
 * packed into an item that places them back, health included. Other players are locked out, and
 * stored health is clamped on restore. Using the chest opens its own container, takes items
 * through the item capability, gives a comparator signal, and accepts a wrench and a linked torch;
 * after the golem is released, a carved pumpkin brings a golem back.
 */
package mod.workling.content.equipment.netheriteGolem;

import static mod.workling.GameHost.hit;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import mod.workling.AllItems;
import mod.workling.GameHost;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

class GolemChestTest {
    /**
     * The two positions lie 5 blocks apart on x.
     */
    static final BlockPos A = new BlockPos(0, 1, 0), B = new BlockPos(5, 1, 0);

    static void place(ServerPlayer player, BlockPos pos, ItemStack stack) {
        player.setItemInHand(MAIN_HAND, stack);
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(new UseOnContext(player, MAIN_HAND, hit(pos))));
    }

    /**
     * Wrenches while sneaking, the action that packs the chest for its owner and fails for anyone
     * else.
     */
    static InteractionResult wrench(ServerPlayer player, BlockPos pos) {
        player.setItemInHand(MAIN_HAND, AllItems.WRENCH.asStack());
        player.setShiftKeyDown(true);
        return AllItems.WRENCH.get().useOn(new UseOnContext(player, MAIN_HAND, hit(pos)));
    }

    /**
     * Searches a 40-block cube around the origin, which covers both A and B.
     */
    static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-20, -20, -20, 20, 20, 20));
    }

    static AndesiteGolemChestBlockEntity chest(ServerLevel level, BlockPos pos) {
        return (AndesiteGolemChestBlockEntity) level.getBlockEntity(pos);
    }

    @Test
    void packingAndTheLock() {
        var level = GameHost.level();
        ServerPlayer owner = GameHost.player(level), intruder = GameHost.player(level);
        place(owner, A, AllItems.PACKED_NETHERITE_GOLEM_CHEST.asStack());
        NetheriteGolem golem = (NetheriteGolem) chest(level, A).getGolem();
        golem.setHealth(7);
        golem.setMonsterKills(5);
        golem.setCustomName(Component.literal("Rex"));
        golem.getCarried().add(new ItemStack(Items.BONE));
        chest(level, A).getContainer().setItem(0, new ItemStack(Items.WHEAT, 3));
        BlockState state = level.getBlockState(A);
        var block = (NetheriteGolemChestBlock) state.getBlock();
        // The owner's break runs playerWillDestroy before the removal; after a tick the golem is
        // gone and a single packed item has dropped.
        block.playerWillDestroy(level, A, state, owner);
        level.removeBlock(A, false);
        level.tick();
        assertTrue(all(level, NetheriteGolem.class).isEmpty());
        var packed = all(level, ItemEntity.class).getFirst().getItem();
        // The packed drop is discarded so that later lookups find only new drops.
        all(level, ItemEntity.class).getFirst().discard();
        assertTrue(AllItems.PACKED_NETHERITE_GOLEM_CHEST.isIn(packed));
        // Both copies restore health 7, the name, the bone as the golem's main-hand item and 3
        // wheat; the kill count returns only at A, while B starts at 0.
        place(owner, A, packed.copy());
        place(owner, B, packed.copy());
        for (BlockPos pos : List.of(A, B)) {
            var back = (NetheriteGolem) chest(level, pos).getGolem();
            assertEquals(pos == A ? 5 : 0, back.getMonsterKills());
            assertTrue(back.getHealth() == 7 && back.hasCustomName() && back.getMainHandItem().is(Items.BONE));
            assertEquals(3, chest(level, pos).getContainer().getItem(0).getCount());
        }

        // The intruder gets no menu, only an overlay message, and the wrench fails. Breaking drops
        // the loose wheat instead of a packed chest.
        state.useWithoutItem(level, intruder, hit(A));
        assertTrue(intruder.containerMenu == null && !intruder.overlayMessages.isEmpty());
        assertEquals(FAIL, wrench(intruder, A));
        block.playerWillDestroy(level, A, state, intruder);
        level.removeBlock(A, false);
        assertTrue(all(level, ItemEntity.class).getFirst().getItem().is(Items.WHEAT));
        // The owner's sneak-wrench at B succeeds and puts one packed chest into the owner's
        // inventory.
        assertEquals(SUCCESS, wrench(owner, B));
        assertEquals(1, owner.getInventory().countItem(AllItems.PACKED_NETHERITE_GOLEM_CHEST.get()));
        assertFalse(level.soundsPlayed.isEmpty());
    }

    @Test
    void healthIsClamped() {
        var level = GameHost.level();
        for (BlockPos pos : List.of(A, B)) {
            CompoundTag tag = new CompoundTag();
            // Stored health 0 is raised to 0.01 and 999 is lowered to 20.
            tag.putFloat("Health", pos == A ? 0 : 999);
            ItemStack stack = AllItems.PACKED_BRASS_ARCHER_GOLEM_CHEST.asStack();
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            place(GameHost.player(level), pos, stack);
            assertEquals(pos == A ? 0.01f : 20, chest(level, pos).getGolem().getHealth());
        }
    }

    @Test
    void usingTheChest() {
        var level = GameHost.level();
        var owner = GameHost.player(level);
        place(owner, A, AllItems.PACKED_NETHERITE_GOLEM_CHEST.asStack());
        BlockState state = level.getBlockState(A);
        chest(level, A).getGolem().setCustomName(Component.literal("Rex"));
        // The menu wraps the block entity's own container, and its title joins the block's
        // translation key and the golem's name with " - ".
        state.useWithoutItem(level, owner, hit(A));
        assertSame(chest(level, A).getContainer(), ((ChestMenu) owner.containerMenu).getContainer());
        assertEquals("block.workling.netherite_golem_chest - Rex", owner.menuTitle.getString());
        // The insert only takes effect through the commit; all 9 bones land in slot 0, and the
        // comparator reads 1.
        try (Transaction tx = Transaction.openRoot()) {
            level.getCapability(Capabilities.Item.BLOCK, A, null).insert(ItemResource.of(new ItemStack(Items.BONE)), 9, tx);
            tx.commit();
        }
        assertEquals(9, chest(level, A).getContainer().getItem(0).getCount());
        assertEquals(1, state.getAnalogOutputSignal(level, A, null));

        ItemStack torch = AllItems.LINKED_ASURINE_TORCH.asStack(), pumpkin = new ItemStack(Items.CARVED_PUMPKIN);
        // Both the wrench and the linked torch succeed; the torch gains a LinkedChest entry in its
        // custom data.
        assertEquals(SUCCESS, state.useItemOn(AllItems.WRENCH.asStack(), level, owner, MAIN_HAND, hit(A)));
        assertEquals(SUCCESS, state.useItemOn(torch, level, owner, MAIN_HAND, hit(A)));
        assertTrue(torch.get(DataComponents.CUSTOM_DATA).copyTag().contains("LinkedChest"));
        // After the release and a tick, the state is read again because ACTIVE has changed to
        // false. The pumpkin is then used up and the new golem becomes the chest's golem.
        chest(level, A).releaseGolem();
        level.tick();
        state = level.getBlockState(A);
        assertFalse(state.getValue(NetheriteGolemChestBlock.ACTIVE));
        assertEquals(SUCCESS, state.useItemOn(pumpkin, level, owner, MAIN_HAND, hit(A)));
        assertTrue(pumpkin.isEmpty());
        assertSame(all(level, NetheriteGolem.class).getFirst(), chest(level, A).getGolem());
    }
}
