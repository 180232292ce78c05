// Stand-in for the game's AbstractContainerScreen: a menu's screen, whose image is centred at leftPos/topPos. It draws
// the background, the widgets, the slots' items, then the labels, placed from the image's corner.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots)
            if (!slot.getItem().isEmpty())
                graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        graphics.pose().pushMatrix().translate(leftPos, topPos);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popMatrix();
    }

    protected void renderBg(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
    }

    /** Drawn from the image's corner. */
    protected void renderLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the title is drawn here; Minecraft's screen also draws the player inventory's
        // title.
        graphics.text(font, title, 8, 6, 0xFF404040);
    }
}
