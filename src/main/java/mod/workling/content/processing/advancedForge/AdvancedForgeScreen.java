/*
 * Draws the Advanced Forge menu on the client from the values AdvancedForgeMenu exposes. renderBg
 * blits the background and then one progress bar for each of the FORGES forges, placed by
 * AdvancedForgeMenu.forgeX. renderLabels adds the temperature and wind lines and, under each
 * forge's column, its status word. The screen reads only the menu's getters, so it shows whatever
 * the menu last holds.
 */
package mod.workling.content.processing.advancedForge;

import mod.workling.Workling;
import mod.workling.foundation.utility.WorklingLang;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * The Advanced Forge's screen: its slots over the player's, the shared temperature and wind, and under each forge's
 * column its status and a bar of its progress, all as the menu has them from the server.
 */
public class AdvancedForgeScreen extends AbstractContainerScreen<AdvancedForgeMenu> {
    private static final Identifier BACKGROUND = Workling.asResource("textures/gui/advanced_forge.png");
    /** Indexed by the STATUS_* values. */
    private static final String[] STATUS = {"idle", "working", "waiting"};
    private static final int TEXT = 0xFF404040;
    private static final int PROGRESS = 0xFFE07020;
    /** Width of a forge's column: its inputs and its output. */
    private static final int COLUMN = 38;

    public AdvancedForgeScreen(AdvancedForgeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Taken from the menu so the drawn background matches where the menu placed its slots;
        // imageWidth keeps its inherited value.
        imageHeight = AdvancedForgeMenu.IMAGE_HEIGHT;
    }

    @Override
    protected void renderBg(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        // The texture is read as a 256 by 256 sheet, and only its top-left imageWidth by
        // imageHeight region is drawn.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight, 256, 256);
        for (int f = 0; f < AdvancedForgeBlockEntity.FORGES; f++) {
            int x = leftPos + AdvancedForgeMenu.forgeX(f);
            // The bar is COLUMN scaled by per-mille progress, multiplied before dividing so
            // integer math keeps the width. For example, 500 gives 38 * 500 / 1000 = 19 pixels and
            // 1000 fills all 38. The bar is two pixels high, from 86 to 88 below the top.
            graphics.fill(x, topPos + 86, x + COLUMN * menu.getProgressPermille(f) / 1000, topPos + 88, PROGRESS);
        }
    }

    @Override
    protected void renderLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        graphics.text(font, WorklingLang.translate("gui.advanced_forge.menu.temperature", menu.getTemperature()).component(), 8, 18, TEXT);
        graphics.text(font, WorklingLang.translate("gui.advanced_forge.menu.wind", menu.getWind()).component(), 8, 30, TEXT);
        for (int f = 0; f < AdvancedForgeBlockEntity.FORGES; f++) {
            // Label coordinates are relative to the screen's corner, so forgeX is used without
            // leftPos here. The status value picks the key suffix from STATUS, for example 1 picks
            // working.
            graphics.text(font, WorklingLang.translateDirect("gui.advanced_forge.status." + STATUS[menu.getStatus(f)]),
                AdvancedForgeMenu.forgeX(f), 76, TEXT);
        }
    }
}
