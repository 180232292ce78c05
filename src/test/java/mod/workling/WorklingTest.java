/*
 * Tests the mod's registrations and the attachment data it keeps on players and levels. Loading
 * must register the mod class, the event subscribers, the goggles item and the player gear
 * attachment. Attachments must survive a save and load, reach a linked client and be left out when
 * they hold default values. They must also carry over to a respawned player.
 */
package mod.workling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import mod.workling.content.contraptions.minecart.capability.MinecartController;
import mod.workling.content.equipment.armorVisibility.ArmorVisibilityButton;
import mod.workling.content.equipment.backpack.PlayerGear;
import mod.workling.content.equipment.backpack.PlayerGearEvents;
import mod.workling.content.equipment.wrench.DirtPathOrigins;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

class WorklingTest {
    @Test
    void loadingFillsTheRegisters() {
        assertEquals(List.of(Workling.class), GameHost.mod().modClasses());
        assertTrue(GameHost.mod().subscribers().containsAll(List.of(PlayerGearEvents.class, ArmorVisibilityButton.class)));
        // assertSame checks that the registry holds the very object the holder gives, not an equal
        // one.
        assertSame(AllItems.GOGGLES.get(), BuiltInRegistries.ITEM.getValue(Workling.asResource("goggles")));
        assertSame(AllAttachmentTypes.PLAYER_GEAR.get(), NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Workling.asResource("player_gear")));
    }

    @Test
    void attachmentsRoundTripThroughTheirCodecs() {
        ServerLevel level = GameHost.level();
        ServerPlayer player = GameHost.player(level);
        player.setData(AllAttachmentTypes.ARMOR_HIDDEN, true);
        PlayerGear.container(player).setItem(PlayerGear.HEAD, AllItems.GOGGLES.asStack());
        // Reading the minecart controller creates it with its default value, which the round trip
        // below expects back as MinecartController.EMPTY.
        player.getData(AllAttachmentTypes.MINECART_CONTROLLER);
        // Records dirt path data on the level rather than the player, for the level round trip at
        // the end.
        DirtPathOrigins.record(level, BlockPos.ZERO, Blocks.GRASS_BLOCK);

        ServerPlayer loaded = GameHost.player(level);
        // Loads the first player's saved attachments into a second, fresh player in the same
        // level.
        loaded.deserializeAttachments(level.registryAccess(), player.serializeAttachments(level.registryAccess()));
        assertTrue(loaded.getData(AllAttachmentTypes.ARMOR_HIDDEN));
        assertTrue(AllItems.GOGGLES.isIn(PlayerGear.headAccessory(loaded)));
        assertSame(MinecartController.EMPTY, loaded.getData(AllAttachmentTypes.MINECART_CONTROLLER));
        LocalPlayer client = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
        // Linking the loaded player to a client player checks that the hidden flag and the gear
        // also reach the client side.
        Connection.link(loaded, client);
        assertTrue(client.getData(AllAttachmentTypes.ARMOR_HIDDEN) && AllItems.GOGGLES.isIn(PlayerGear.headAccessory(client)));
        CompoundTag levelData = level.serializeAttachments(level.registryAccess());
        ServerLevel reloaded = GameHost.level();
        // The second level reads the data with the first level's registry access.
        reloaded.deserializeAttachments(level.registryAccess(), levelData);
        assertTrue(reloaded.hasData(AllAttachmentTypes.DIRT_PATH_ORIGINS) && !reloaded.getData(AllAttachmentTypes.DIRT_PATH_ORIGINS).isEmpty());
    }

    @Test
    void falseArmorHiddenAndEmptyGearAreNotWritten() {
        ServerLevel level = GameHost.level();
        ServerPlayer player = GameHost.player(level);
        player.setData(AllAttachmentTypes.ARMOR_HIDDEN, false);
        player.getData(AllAttachmentTypes.PLAYER_GEAR);
        // A false flag and an empty gear container write nothing, so the saved tag as a whole is
        // null.
        assertNull(player.serializeAttachments(level.registryAccess()));
    }

    @Test
    void copyOnDeathDataSurvivesRespawn() {
        ServerLevel level = GameHost.level();
        ServerPlayer dead = GameHost.player(level);
        dead.setData(AllAttachmentTypes.ARMOR_HIDDEN, true);
        PlayerGear.container(dead).setItem(PlayerGear.HEAD, AllItems.GOGGLES.asStack());
        ServerPlayer respawned = GameHost.player(level);
        // Passing false makes this the death path rather than a return from the End, so only data
        // copied on death carries over.
        respawned.restoreFrom(dead, false);
        assertTrue(respawned.getData(AllAttachmentTypes.ARMOR_HIDDEN));
        assertTrue(AllItems.GOGGLES.isIn(PlayerGear.headAccessory(respawned)));
        // The gear is copied, not shared: the dead and the respawned player must hold different
        // objects.
        assertNotSame(PlayerGear.of(dead), PlayerGear.of(respawned));
    }
}
