/*
 * Client-side tab added to every InventoryScreen when it is initialised. It draws a framed 9x9
 * square holding a 7x7 helmet, pixel by pixel. A click only sends the toggle packet; the server
 * flips the flag. Each frame reads the local player's flag, so colours and tooltip change once the
 * client sees the new value. The position is recomputed every render from the screen's left and
 * top through an accessor.
 */
package mod.workling.content.equipment.armorVisibility;

import mod.workling.foundation.mixin.accessor.ContainerScreenPosAccessor;

import net.createmod.catnip.api.client.gui.widget.AbstractSimiWidget;
import net.createmod.catnip.api.client.network.ClientNetworkHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** The toggle tab: a pixel helmet on the inventory screen, greyed out while the armour is hidden. */
@EventBusSubscriber(Dist.CLIENT)
public class ArmorVisibilityButton extends AbstractSimiWidget {

    /**
     * 9 is a 1-pixel frame on each side around the 7-pixel glyph, so GLYPH must stay 7x7 to fit.
     */
    public static final int SIZE = 9;
    /** Offset from the inventory screen's top-left corner. */
    public static final int X = 64;
    public static final int Y = 10;

    private static final int FRAME = 0xFF2A2D30;
    private static final int FACE = 0xFFB4B8BC;
    private static final int FACE_HOVER = 0xFFD0D4D8;
    private static final int HELMET = 0xFF54585C;
    private static final int HELMET_HIDDEN = 0xFF8A8E92;
    private static final int FACE_HIDDEN = 0xFF5A5E62;

    /** 7x7 helmet icon; '#' marks a filled pixel. */
    private static final String[] GLYPH = {
            ".......",
            "..###..",
            ".#####.",
            ".#####.",
            ".##.##.",
            ".#...#.",
            "......."
    };

    private final InventoryScreen screen;

    ArmorVisibilityButton(InventoryScreen screen) {
        super(0, 0, SIZE, SIZE);
        this.screen = screen;
        // Nothing changes locally on click; the appearance follows when the player's attachment
        // value changes.
        withCallback(() -> ClientNetworkHelper.INSTANCE.sendToServer(ToggleArmorVisibilityPacket.INSTANCE));
        place();
    }

    /**
     * With no local player the armour is treated as shown.
     */
    private static boolean hidden() {
        Player player = Minecraft.getInstance().player;
        return player != null && ArmorVisibility.hidden(player);
    }

    private void place() {
        var pos = (ContainerScreenPosAccessor) screen;
        setX(pos.workling$leftPos() + X);
        setY(pos.workling$topPos() + Y);
    }

    @Override
    public void doRender(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        // Placing the tab on every render keeps it aligned if the screen's leftPos or topPos
        // change after init.
        place();
        boolean hidden = hidden();
        setTooltip(Tooltip.create(Component.translatable(hidden ? "workling.armor_visibility.show" : "workling.armor_visibility.hide")));

        int x = getX();
        int y = getY();
        graphics.fill(x, y, x + SIZE, y + SIZE, FRAME);
        // The face is inset by 1 pixel inside the frame; the hidden colour overrides the hover
        // colour.
        graphics.fill(x + 1, y + 1, x + SIZE - 1, y + SIZE - 1, hidden ? FACE_HIDDEN : (isHovered ? FACE_HOVER : FACE));
        for (int r = 0; r < GLYPH.length; r++) {
            for (int c = 0; c < GLYPH[r].length(); c++) {
                // Each '#' at row r and column c fills one pixel at (x+1+c, y+1+r); for example
                // r=1, c=2 fills (x+3, y+2).
                if (GLYPH[r].charAt(c) == '#')
                    graphics.fill(x + 1 + c, y + 1 + r, x + 2 + c, y + 2 + r, hidden ? HELMET_HIDDEN : HELMET);
            }
        }
    }

    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen inventory))
            return;
        event.addListener(new ArmorVisibilityButton(inventory));
    }
}
