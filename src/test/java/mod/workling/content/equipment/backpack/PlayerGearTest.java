package mod.workling.content.equipment.backpack;

import static mod.workling.AllItems.*;
import static mod.workling.content.equipment.backpack.PlayerGear.*;
import static net.minecraft.core.component.DataComponents.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import mod.workling.GameHost;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

class PlayerGearTest {
    final ServerLevel level = GameHost.level();
    final ServerPlayer player = GameHost.player(level);
    final Inventory inv = player.getInventory();
    final Container gear = container(player);

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    static ItemStack packed(ItemStack pack, ItemStack... contents) {
        pack.set(CONTAINER, ItemContainerContents.fromItems(List.of(contents)));
        return pack;
    }

    void fillInventory() {
        for (int i = 0; i < 36; i++)
            inv.setItem(i, stack(DIRT, 64));
    }

    void tick(int tickCount) {
        player.tickCount = tickCount;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    ItemEntity touch(ItemStack stack) {
        ItemEntity entity = new ItemEntity(level, 0, 0, 0, stack);
        entity.playerTouch(player);
        return entity;
    }

    int grid(int slot) {
        return gear.getItem(BACKPACK_FIRST + slot).getCount();
    }

    @Test
    void useWearsOnePack() {
        ItemStack held = packed(LEATHER_BACKPACK.asStack(2), stack(APPLE, 3));
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        assertEquals(InteractionResult.SUCCESS, held.getItem().use(level, player, InteractionHand.MAIN_HAND));
        assertTrue(back(player).getCount() == 1 && held.getCount() == 1 && grid(0) == 3);
        assertEquals(InteractionResult.PASS, held.getItem().use(level, player, InteractionHand.MAIN_HAND));
    }

    @Test
    void containerPacksThenUnpacksAfterPacking() {
        gear.setItem(BACK, ANDESITE_BACKPACK.asStack());
        gear.setItem(BACKPACK_FIRST, stack(APPLE, 12));
        gear.setItem(AUTO_FIRST, stack(APPLE, 2));
        ItemStack pack = gear.removeItem(BACK, 1);
        assertTrue(storedContents(pack).size() == 2 && gear.isEmpty());

        gear.setItem(BACKPACK_FIRST, stack(IRON_INGOT, 5));
        gear.setItem(BACK, pack);
        assertTrue(grid(0) == 12 && grid(AUTO_FIRST - BACKPACK_FIRST) == 2 && !pack.has(CONTAINER));
        assertEquals(5, inv.countItem(IRON_INGOT));
        // The old grid goes into the old pack, so nothing is pushed out.
        gear.setItem(BACK, packed(LEATHER_BACKPACK.asStack(), stack(DIRT, 3)));
        assertTrue(storedContents(pack).size() == 2 && grid(0) == 3 && inv.countItem(APPLE) == 0);
    }

    @Test
    void pickupWearsThenTopsUp() {
        assertFalse(touch(LEATHER_BACKPACK.asStack()).isAlive());
        assertTrue(LEATHER_BACKPACK.isIn(back(player)));
        touch(ANDESITE_BACKPACK.asStack());
        assertEquals(1, inv.countItem(ANDESITE_BACKPACK.get()));

        inv.setItem(1, stack(APPLE, 60));
        gear.setItem(BACKPACK_FIRST, stack(APPLE, 10));
        touch(stack(APPLE, 10));
        assertTrue(inv.countItem(APPLE) == 64 && grid(0) == 16);
    }

    @Test
    void rulesEmptyClosedSlotsAndNormalizeTints() {
        gear.setItem(HEAD, stack(APPLE, 1));
        gear.setItem(BACKPACK_FIRST, stack(IRON_INGOT, 1));
        NeoForge.EVENT_BUS.post(new PlayerLoggedInEvent(player));
        assertTrue(gear.isEmpty() && player.overlayMessages.isEmpty() && inv.countItem(APPLE) == 1);

        fillInventory();
        CompoundTag oak = new CompoundTag();
        oak.putString("Wood", "oak");
        inv.getItem(5).set(CUSTOM_DATA, CustomData.of(oak));
        gear.setItem(AUTO_FIRST, stack(IRON_INGOT, 1));
        tick(10);
        assertTrue(gear.isEmpty() && !inv.getItem(5).has(CUSTOM_DATA));
        assertEquals("workling.backpack.dropped", player.overlayMessages.getFirst().getString());
        assertArrayEquals(new Object[] { 1 }, ((TranslatableContents) player.overlayMessages.getFirst().getContents()).getArgs());
    }

    @Test
    void openSlotsAndWhatTheyHold() {
        ItemStack pack = LEATHER_BACKPACK.asStack(), apple = stack(APPLE, 1);
        assertTrue(isOpenGearSlot(player, HEAD) && isOpenGearSlot(player, BACK) && !isOpenGearSlot(player, BACKPACK_FIRST));
        gear.setItem(BACK, pack);
        assertTrue(isOpenGearSlot(player, BACKPACK_FIRST + 5));
        assertFalse(isOpenGearSlot(player, BACKPACK_FIRST + 6) || isOpenGearSlot(player, AUTO_FIRST));
        gear.setItem(BACK, ANDESIUM_BACKPACK.asStack());
        assertTrue(isOpenGearSlot(player, AUTO_FIRST - 1) && isOpenGearSlot(player, SIZE - 1));

        assertTrue(mayHold(HEAD, GOGGLES.asStack()) && mayHold(BACK, pack) && mayHold(BACKPACK_FIRST, apple) && mayHold(AUTO_FIRST, apple));
        assertFalse(mayHold(HEAD, apple) || mayHold(BACK, apple) || mayHold(BACKPACK_FIRST, pack) || mayHold(AUTO_FIRST, pack));
    }

    @Test
    void autoEatEveryTwentiethTickWithoutOverfeeding() {
        gear.setItem(BACK, ANDESITE_BACKPACK.asStack());
        gear.setItem(AUTO_FIRST, stack(APPLE, 2));
        player.getFoodData().setFoodLevel(10);
        tick(10);
        assertEquals(10, player.getFoodData().getFoodLevel());
        tick(20);
        assertEquals(14, player.getFoodData().getFoodLevel());
        player.getFoodData().setFoodLevel(18);
        assertFalse(autoEat(player));
        player.setHealth(10);
        assertTrue(autoEat(player) && gear.getItem(AUTO_FIRST).isEmpty());
    }

    @Test
    void deathDropsTheGearUnlessKept() {
        gear.setItem(HEAD, GOGGLES.asStack());
        gear.setItem(BACK, ANDESITE_BACKPACK.asStack());
        gear.setItem(BACKPACK_FIRST, stack(APPLE, 12));
        List<ItemEntity> drops = new ArrayList<>();
        level.getGameRules().set(GameRules.KEEP_INVENTORY, true);
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(player, drops));
        assertTrue(drops.isEmpty());
        level.getGameRules().set(GameRules.KEEP_INVENTORY, false);
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(player, drops));
        assertTrue(drops.size() == 2 && gear.isEmpty());
        assertEquals(12, storedContents(drops.get(1).getItem()).getFirst().getCount());
    }

    @Test
    void destroyedPackGoesToItsOwner() {
        fillInventory();
        inv.setItem(0, ItemStack.EMPTY);
        ItemStack pack = packed(ANDESITE_BACKPACK.asStack(), stack(APPLE, 12), stack(IRON_INGOT, 5));
        ItemEntity entity = new ItemEntity(level, 0, 0, 0, pack);
        entity.setThrower(player);
        pack.getItem().onDestroyed(entity, level.damageSources().lava());
        assertEquals(12, inv.countItem(APPLE));
        assertEquals(5, level.getEntitiesOfClass(ItemEntity.class, entity.getBoundingBox()).getFirst().getItem().getCount());
    }

    @Test
    void gearIsSyncedToTheClient() {
        LocalPlayer client = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        Connection.link(player, client);
        gear.setItem(HEAD, GOGGLES.asStack());
        assertTrue(GOGGLES.isIn(headAccessory(client)));
    }
}
