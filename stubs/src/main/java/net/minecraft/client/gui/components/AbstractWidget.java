// Stand-in for the game's AbstractWidget: a rectangle on a screen, drawn by itself and taking clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected boolean isHovered;
    private Tooltip tooltip;

    /**
     * The message is dropped in this stub; Minecraft's widget keeps it as its text.
     */
    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Called by the screen each frame: the hover state is taken from the mouse first. */
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        isHovered = isMouseOver(mouseX, mouseY);
        // renderWidget is empty here, where Minecraft makes it abstract.
        renderWidget(graphics, mouseX, mouseY, partialTicks);
    }

    /** Draws nothing unless a widget draws itself. */
    protected void renderWidget(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
    }

    /** A left click inside the widget is taken. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY))
            return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
