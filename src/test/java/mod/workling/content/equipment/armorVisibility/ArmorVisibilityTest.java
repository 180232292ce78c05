/*
 * Covers the armour-visibility toggle end to end. Opening the inventory screen adds a tab button,
 * which draws differently when hovered and when the player's ARMOR_HIDDEN flag is set. A click
 * travels from the client screen to the server, flips only the sender's flag, and the new value
 * comes back to the linked client. While the flag is set, the avatar render state blanks the four
 * armour slots but keeps other chest items. Chest screens get no tab.
 */
package mod.workling.content.equipment.armorVisibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mod.workling.AllAttachmentTypes;
import mod.workling.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

class ArmorVisibilityTest {
    /**
     * Installs a fresh client player as the game's current player, so screens and renderers that
     * read it see this one.
     */
    private static LocalPlayer localPlayer() {
        GameHost.mod();
        return Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(Level.OVERWORLD));
    }

    /** An inventory screen laid out at 400x300 (image at 112, 67): its init event adds the tab. */
    private static InventoryScreen openInventory(LocalPlayer player) {
        InventoryScreen screen = new InventoryScreen(player);
        screen.init(400, 300);
        return screen;
    }

    private static GuiGraphicsExtractor render(InventoryScreen screen, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    @Test
    void inventoryTabDrawsShownHoveredAndHidden() {
        LocalPlayer player = localPlayer();
        InventoryScreen screen = openInventory(player);
        // The tab is the first renderable, added by the inventory screen's init.
        ArmorVisibilityButton tab = (ArmorVisibilityButton) screen.renderables.getFirst();
        // The tab sits 64 right of and 10 below the image origin (112, 67), which puts it at (176,
        // 77).
        assertEquals(112 + 64, tab.getX());
        assertEquals(67 + 10, tab.getY());

        // A mouse at (0, 0) is away from the tab, so this render shows the unhovered, shown state.
        var fills = render(screen, 0, 0).fills;
        // The first fill is the 9x9 square from (176, 77) to (185, 86); the second is inset by one
        // pixel on each side.
        assertEquals(new GuiGraphicsExtractor.Fill(176, 77, 185, 86, 0xFF2A2D30), fills.get(0));
        assertEquals(new GuiGraphicsExtractor.Fill(177, 78, 184, 85, 0xFFB4B8BC), fills.get(1));
        assertEquals(new GuiGraphicsExtractor.Fill(179, 79, 180, 80, 0xFF54585C), fills.get(2));
        // The shown, unhovered tab produces 2 + 19 fills in total.
        assertEquals(2 + 19, fills.size());
        assertEquals("workling.armor_visibility.hide", tab.getTooltip().message().getString());
        // A mouse at (180, 80) falls inside the tab, and hovering changes the colour of the second
        // fill.
        assertEquals(0xFFD0D4D8, render(screen, 180, 80).fills.get(1).color());

        // Setting the flag directly on the client changes the fill colours and switches the
        // tooltip key from hide to show.
        player.setData(AllAttachmentTypes.ARMOR_HIDDEN, true);
        fills = render(screen, 180, 80).fills;
        assertEquals(0xFF5A5E62, fills.get(1).color());
        assertEquals(0xFF8A8E92, fills.get(2).color());
        assertEquals("workling.armor_visibility.show", tab.getTooltip().message().getString());

        // An anonymous container screen over a chest menu is not an inventory screen, so its init
        // adds no tab.
        var chest = new AbstractContainerScreen<>(ChestMenu.threeRows(1, player.getInventory(), new SimpleContainer(27)), player.getInventory(),
                Component.literal("chest")) {};
        chest.init(400, 300);
        assertTrue(chest.renderables.isEmpty());
    }

    @Test
    void clickingTheTabFlipsTheSendersFlagOnTheServer() {
        ServerLevel level = GameHost.level();
        ServerPlayer sender = GameHost.player(level), other = GameHost.player(level);
        LocalPlayer client = localPlayer();
        // Only the sender is linked to the client, so the unlinked second player shows that a
        // click flips nothing but the sender's flag.
        Connection.link(sender, client);
        InventoryScreen screen = openInventory(client);

        // The click at (180, 80) lands on the tab and flips the flag on the server, and the new
        // value is synced back to the client.
        assertTrue(screen.mouseClicked(180, 80, 0));
        assertTrue(sender.getData(AllAttachmentTypes.ARMOR_HIDDEN));
        assertTrue(client.getData(AllAttachmentTypes.ARMOR_HIDDEN));
        assertFalse(other.getData(AllAttachmentTypes.ARMOR_HIDDEN));
        screen.mouseClicked(180, 80, 0);
        assertFalse(sender.getData(AllAttachmentTypes.ARMOR_HIDDEN));
        assertFalse(client.getData(AllAttachmentTypes.ARMOR_HIDDEN));
    }

    @Test
    void renderStateDropsArmourButKeepsOtherItems() {
        LocalPlayer player = localPlayer();
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        AvatarRenderState state = new AvatarRenderState();
        // With the flag unset, the worn armour is copied into the render state.
        new AvatarRenderer().extractRenderState(player, state, 0);
        assertTrue(state.headEquipment.is(Items.IRON_HELMET) && state.feetEquipment.is(Items.IRON_BOOTS));

        player.setData(AllAttachmentTypes.ARMOR_HIDDEN, true);
        new AvatarRenderer().extractRenderState(player, state, 0);
        // The hidden slots receive the shared EMPTY instance itself, not just an empty stack.
        assertSame(ItemStack.EMPTY, state.headEquipment);
        assertSame(ItemStack.EMPTY, state.chestEquipment);
        assertSame(ItemStack.EMPTY, state.legsEquipment);
        assertSame(ItemStack.EMPTY, state.feetEquipment);
        // Hiding changes only the render state; the item stays equipped.
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE));

        // An elytra in the chest slot still shows while hidden, so only armour is dropped from the
        // render state.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        new AvatarRenderer().extractRenderState(player, state, 0);
        assertTrue(state.chestEquipment.is(Items.ELYTRA));
    }
}
