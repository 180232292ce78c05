/*
 * Exercises the player gear container and backpacks: wearing a pack by using it, moving contents
 * between a worn pack's grid and the pack item when the back slot changes, routing item pickups,
 * deciding which gear slots are open and what each may hold, auto-eating from the auto slots,
 * death drops, and returning a destroyed pack's contents to its thrower. It also covers shears
 * cutting leather or wool over CUT_TICKS, which hand holds the shears, and the client hand pose.
 * The slot constants HEAD, BACK, BACKPACK_FIRST and AUTO_FIRST index into gear, the test player's
 * gear container.
 */
package mod.workling.content.equipment.backpack;

import static mod.workling.AllItems.ANDESITE_BACKPACK;
import static mod.workling.AllItems.COPPER_SHEARS;
import static mod.workling.AllItems.GOGGLES;
import static mod.workling.AllItems.LEATHER_BACKPACK;
import static mod.workling.AllItems.LEATHER_STRIPS;
import static mod.workling.content.equipment.backpack.LeatherCutting.CUT_TICKS;
import static mod.workling.content.equipment.backpack.LeatherCutting.shearsHand;
import static mod.workling.content.equipment.backpack.PlayerGear.AUTO_FIRST;
import static mod.workling.content.equipment.backpack.PlayerGear.BACK;
import static mod.workling.content.equipment.backpack.PlayerGear.BACKPACK_FIRST;
import static mod.workling.content.equipment.backpack.PlayerGear.HEAD;
import static mod.workling.content.equipment.backpack.PlayerGear.autoEat;
import static mod.workling.content.equipment.backpack.PlayerGear.back;
import static mod.workling.content.equipment.backpack.PlayerGear.container;
import static mod.workling.content.equipment.backpack.PlayerGear.isOpenGearSlot;
import static mod.workling.content.equipment.backpack.PlayerGear.mayHold;
import static mod.workling.content.equipment.backpack.PlayerGear.storedContents;
import static net.minecraft.core.component.DataComponents.CONTAINER;
import static net.minecraft.core.component.DataComponents.CUSTOM_DATA;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.PASS;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static net.minecraft.world.item.Items.APPLE;
import static net.minecraft.world.item.Items.DIRT;
import static net.minecraft.world.item.Items.IRON_INGOT;
import static net.minecraft.world.item.Items.LEATHER;
import static net.minecraft.world.item.Items.SHEARS;
import static net.minecraft.world.item.Items.STRING;
import static net.minecraft.world.item.Items.WOOL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.workling.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class BackpackTest {
    /**
     * JUnit builds a new instance for each test by default, so every test gets a fresh level,
     * player and gear container.
     */
    final ServerLevel level = GameHost.level();
    final ServerPlayer player = GameHost.player(level);
    final Inventory inv = player.getInventory();
    final Container gear = container(player);

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Replaces the pack's CONTAINER component with the given stacks in order, so the first stack
     * becomes stored slot 0.
     */
    static ItemStack packed(ItemStack pack, ItemStack... contents) {
        pack.set(CONTAINER, ItemContainerContents.fromItems(List.of(contents)));
        return pack;
    }

    /**
     * Puts 2 of the off-hand item in the off hand, so a single cut shows up as a drop to 1. It
     * returns the live main-hand stack so its damage can be checked later.
     */
    static ItemStack hold(Player player, Item main, Item off) {
        player.setItemInHand(OFF_HAND, stack(off, 2));
        player.setItemInHand(MAIN_HAND, new ItemStack(main));
        return player.getMainHandItem();
    }

    /**
     * Fills all 36 main inventory slots with full dirt stacks, leaving no room for anything routed
     * to the inventory.
     */
    void fillInventory() {
        for (int i = 0; i < 36; i++)
            inv.setItem(i, stack(DIRT, 64));
    }

    /**
     * Sets tickCount before posting the post-tick event, because the gear handlers depend on it:
     * in autoEating, tick 10 eats nothing while tick 20 eats.
     */
    void tick(int tickCount) {
        player.tickCount = tickCount;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    /**
     * playerTouch runs the normal pickup path; the entity stays alive if nothing was taken.
     */
    ItemEntity touch(ItemStack stack) {
        ItemEntity entity = new ItemEntity(level, 0, 0, 0, stack);
        entity.playerTouch(player);
        return entity;
    }

    /**
     * Reads the stack count at a grid index counted from BACKPACK_FIRST.
     */
    int grid(int slot) {
        return gear.getItem(BACKPACK_FIRST + slot).getCount();
    }

    @Test
    void useWearsAPack() {
        var client = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        Connection.link(player, client);
        var held = packed(LEATHER_BACKPACK.asStack(2), stack(APPLE, 3));
        player.setItemInHand(MAIN_HAND, held);
        // Using a stack of 2 wears one pack, moves its 3 apples into grid slot 0 and syncs the
        // back slot to the linked client. A second use passes because the back is already taken.
        assertEquals(SUCCESS, held.getItem().use(level, player, MAIN_HAND));
        assertTrue(held.getCount() == 1 && grid(0) == 3 && LEATHER_BACKPACK.isIn(back(client)));
        assertEquals(PASS, held.getItem().use(level, player, MAIN_HAND));
    }

    @Test
    void containerPacksFirst() {
        gear.setItem(BACK, ANDESITE_BACKPACK.asStack());
        gear.setItem(BACKPACK_FIRST, stack(APPLE, 12));
        gear.setItem(AUTO_FIRST, stack(APPLE, 2));
        // Removing the worn pack packs the grid stack and the auto-slot stack into the item (two
        // stored stacks) and empties the gear.
        var pack = gear.removeItem(BACK, 1);
        assertTrue(storedContents(pack).size() == 2 && gear.isEmpty());
        gear.setItem(BACKPACK_FIRST, stack(IRON_INGOT, 5));
        // Wearing the pack again pushes the 5 iron already in the grid into the inventory. It then
        // unpacks 12 apples to grid 0 and the 2 auto-slot apples to grid index 21.
        gear.setItem(BACK, pack);
        assertTrue(grid(0) == 12 && grid(21) == 2 && inv.countItem(IRON_INGOT) == 5);
        // Swapping in another pack repacks the andesite one, which again holds two stacks. Its
        // dirt fills grid 0 and no apples spill into the inventory.
        gear.setItem(BACK, packed(LEATHER_BACKPACK.asStack(), stack(DIRT, 3)));
        assertTrue(storedContents(pack).size() == 2 && grid(0) == 3 && inv.countItem(APPLE) == 0);
    }

    @Test
    void pickup() {
        // With the back empty, picking up a pack wears it and uses up the entity; a second pack
        // then goes to the inventory.
        assertFalse(touch(LEATHER_BACKPACK.asStack()).isAlive());
        touch(ANDESITE_BACKPACK.asStack());
        assertTrue(LEATHER_BACKPACK.isIn(back(player)) && inv.countItem(ANDESITE_BACKPACK.get()) == 1);
        inv.setItem(1, stack(APPLE, 60));
        gear.setItem(BACKPACK_FIRST, stack(APPLE, 10));
        // Pickup fills the inventory first: 4 of the 10 apples top the 60-apple stack up to 64,
        // and the other 6 go to grid 0, giving 10 + 6 = 16.
        touch(stack(APPLE, 10));
        assertTrue(inv.countItem(APPLE) == 64 && grid(0) == 16);
    }

    @Test
    void gearRules() {
        gear.setItem(HEAD, stack(APPLE, 1));
        gear.setItem(BACKPACK_FIRST, stack(IRON_INGOT, 1));
        // With no pack worn, login clears the gear the player may not have: the apple returns to
        // the inventory, and no overlay message is shown.
        NeoForge.EVENT_BUS.post(new PlayerLoggedInEvent(player));
        assertTrue(gear.isEmpty() && player.overlayMessages.isEmpty() && inv.countItem(APPLE) == 1);
        fillInventory();
        var oak = new CompoundTag();
        oak.putString("Wood", "oak");
        inv.getItem(5).set(CUSTOM_DATA, CustomData.of(oak));
        gear.setItem(AUTO_FIRST, stack(IRON_INGOT, 1));
        // With the inventory full and no pack worn, the item in the auto slot is dropped on tick
        // 10. This reports the dropped message with the argument 1, and slot 5 ends up without the
        // CUSTOM_DATA set above.
        tick(10);
        assertTrue(gear.isEmpty() && !inv.getItem(5).has(CUSTOM_DATA));
        assertEquals("workling.backpack.dropped", player.overlayMessages.getFirst().getString());
        assertArrayEquals(new Object[] { 1 }, ((TranslatableContents) player.overlayMessages.getFirst().getContents()).getArgs());
    }

    @Test
    void openSlotsAndMayHold() {
        ItemStack pack = LEATHER_BACKPACK.asStack(), apple = stack(APPLE, 1);
        // Without a pack, only HEAD and BACK are open.
        assertTrue(isOpenGearSlot(player, HEAD) && isOpenGearSlot(player, BACK) && !isOpenGearSlot(player, 2));
        gear.setItem(BACK, pack);
        // A worn leather pack opens gear slots up to 7, but not slot 8 or the auto slots.
        assertTrue(isOpenGearSlot(player, 7) && !isOpenGearSlot(player, 8) && !isOpenGearSlot(player, AUTO_FIRST));
        // mayHold goes by slot alone: goggles on the head, packs on the back, and ordinary items
        // in the grid and auto slots, but never a pack there.
        assertTrue(mayHold(HEAD, GOGGLES.asStack()) && mayHold(BACK, pack) && mayHold(2, apple) && mayHold(AUTO_FIRST, apple));
        assertFalse(mayHold(HEAD, apple) || mayHold(BACK, apple) || mayHold(2, pack) || mayHold(AUTO_FIRST, pack));
    }

    @Test
    void autoEating() {
        gear.setItem(BACK, ANDESITE_BACKPACK.asStack());
        gear.setItem(AUTO_FIRST, stack(APPLE, 2));
        var food = player.getFoodData();
        food.setFoodLevel(10);
        // At food level 10, tick 10 eats nothing and tick 20 eats one apple, raising the level
        // from 10 to 14.
        tick(10);
        assertEquals(10, food.getFoodLevel());
        tick(20);
        assertEquals(14, food.getFoodLevel());
        food.setFoodLevel(18);
        // At food level 18 autoEat refuses while health is full; once health drops to 10 it eats
        // the second apple and the auto slot empties.
        assertFalse(autoEat(player));
        player.setHealth(10);
        assertTrue(autoEat(player) && gear.getItem(AUTO_FIRST).isEmpty());
    }

    @Test
    void deathDrops() {
        gear.setItem(HEAD, GOGGLES.asStack());
        gear.setItem(BACK, ANDESITE_BACKPACK.asStack());
        gear.setItem(BACKPACK_FIRST, stack(APPLE, 12));
        var drops = new ArrayList<ItemEntity>();
        // With keepInventory on, the drops event leaves the gear alone.
        level.getGameRules().set(GameRules.KEEP_INVENTORY, true);
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(player, drops));
        assertTrue(drops.isEmpty());
        level.getGameRules().set(GameRules.KEEP_INVENTORY, false);
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(player, drops));
        // With keepInventory off, the goggles and the pack drop and the gear empties. The 12 grid
        // apples are packed into the pack, which is the second drop.
        assertTrue(drops.size() == 2 && gear.isEmpty());
        assertEquals(12, storedContents(drops.get(1).getItem()).getFirst().getCount());
    }

    @Test
    void destroyedPack() {
        fillInventory();
        inv.setItem(0, ItemStack.EMPTY);
        var pack = packed(ANDESITE_BACKPACK.asStack(), stack(APPLE, 12), stack(IRON_INGOT, 5));
        var entity = new ItemEntity(level, 0, 0, 0, pack);
        entity.setThrower(player);
        // Only inventory slot 0 is free: all 12 apples fit there, and the 5 iron that do not fit
        // are dropped at the pack entity's position.
        pack.getItem().onDestroyed(entity, level.damageSources().lava());
        assertEquals(12, inv.countItem(APPLE));
        assertEquals(5, level.getEntitiesOfClass(ItemEntity.class, entity.getBoundingBox()).getFirst().getItem().getCount());
    }

    @Test
    void shearsCut() {
        for (Item shears : List.of(COPPER_SHEARS.get(), SHEARS)) {
            // Copper shears cut leather and vanilla shears cut red wool. Use returns CONSUME, and
            // after CUT_TICKS level ticks each cut costs 1 durability and one off-hand item (2 to
            // 1).
            var stack = hold(player, shears, shears == SHEARS ? WOOL.red() : LEATHER);
            assertEquals(CONSUME, shears.use(level, player, MAIN_HAND));
            for (int i = 0; i < CUT_TICKS; i++)
                level.tick();
            assertTrue(stack.getDamageValue() == 1 && player.getOffhandItem().getCount() == 1);
        }
        // One leather gives 3 leather strips, and one wool gives 1 string.
        assertTrue(inv.countItem(LEATHER_STRIPS.get()) == 3 && inv.countItem(STRING) == 1 && COPPER_SHEARS.asStack().getMaxDamage() == 59);
    }

    @Test
    void rightClickCuts() {
        hold(player, WOOL.white(), SHEARS);
        var hit = new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false);
        var click = new RightClickBlock(player, MAIN_HAND, BlockPos.ZERO, hit);
        // Wool in the main hand with shears in the off hand: the right-click is cancelled with
        // CONSUME and the off hand starts using.
        NeoForge.EVENT_BUS.post(click);
        assertTrue(click.isCanceled() && click.getCancellationResult() == CONSUME && player.getUsedItemHand() == OFF_HAND);
        level.tick();
        // A repeat click after one tick does not restart the cut, so the remaining time is
        // CUT_TICKS - 1.
        NeoForge.EVENT_BUS.post(new RightClickBlock(player, MAIN_HAND, BlockPos.ZERO, hit));
        assertEquals(CUT_TICKS - 1, player.getUseItemRemainingTicks());
    }

    @Test
    void handsChanged() {
        var shears = hold(player, COPPER_SHEARS.get(), LEATHER);
        shears.getItem().use(level, player, MAIN_HAND);
        // Emptying the off hand mid-use makes finishing hand back the same shears stack, with no
        // strips and no damage.
        player.setItemInHand(OFF_HAND, ItemStack.EMPTY);
        assertSame(shears, shears.finishUsingItem(level, player));
        assertTrue(inv.countItem(LEATHER_STRIPS.get()) == 0 && shears.getDamageValue() == 0);
    }

    @Test
    void shearsHandRule() {
        hold(player, LEATHER, SHEARS);
        var off = player.getOffhandItem();
        // shearsHand matches the exact stack instance, so an equal copy gives null.
        assertTrue(shearsHand(player, off) == OFF_HAND && shearsHand(player, off.copy()) == null);
        assertEquals(MAIN_HAND, shearsHand(player, hold(player, SHEARS, LEATHER)));
    }

    @Test
    void handPose() {
        var own = new IClientItemExtensions() {};
        var event = new RegisterClientExtensionsEvent();
        event.registerItem(own, LEATHER);
        // The mod's registration leaves the leather extension registered earlier in place and
        // shares one extension between vanilla shears, copper shears and wool.
        GameHost.mod().eventBus().post(event);
        var ext = event.items.get(SHEARS);
        assertTrue(event.items.get(LEATHER) == own && event.items.get(COPPER_SHEARS.get()) == ext && event.items.get(WOOL.black()) == ext);

        var local = Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        var shears = hold(local, SHEARS, LEATHER);
        var pose = new PoseStack();
        var state = new PlayerRenderState();
        // Before use, the pose hook does nothing; after use and one client tick it moves the right
        // arm's pose, but not the left arm holding a different stack.
        assertFalse(ext.applyForgeHandTransform(pose, state, HumanoidArm.RIGHT, shears, 0, 0, 0));
        SHEARS.use(local.level(), local, MAIN_HAND);
        local.tick();
        assertTrue(ext.applyForgeHandTransform(pose, state, HumanoidArm.RIGHT, shears, 0, 0, 0));
        assertFalse(ext.applyForgeHandTransform(pose, state, HumanoidArm.LEFT, shears.copy(), 0, 0, 0));
        assertNotEquals(0, pose.last().pose().m30());
    }
}
