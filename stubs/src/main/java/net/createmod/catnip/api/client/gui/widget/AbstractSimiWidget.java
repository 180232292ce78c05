// Stand-in for catnip's AbstractSimiWidget: a widget drawn by doRender that runs a callback when clicked.
package net.createmod.catnip.api.client.gui.widget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends AbstractWidget {
    private Runnable callback;

    protected AbstractSimiWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.literal(""));
    }

    public AbstractSimiWidget withCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        if (callback != null)
            callback.run();
    }

    @Override
    protected void renderWidget(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        doRender(graphics, mouseX, mouseY, partialTicks);
    }

    public void doRender(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
    }
}
