/*
 * Centres a window of fixed size on the screen. A subclass calls setWindowSize, then init() works
 * out the top-left corner from the screen size. Each render draws the subclass's window first, so
 * the widgets drawn by the base screen land on top of it.
 */
package mod.workling.foundation.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A screen with one window of a set size, centred on the screen. Subclasses draw the window; the widgets are drawn
 * over it.
 */
public abstract class AbstractSimiScreen extends Screen {

	protected int windowWidth, windowHeight;
	protected int guiLeft, guiTop;

	protected AbstractSimiScreen(Component title) {
		super(title);
	}

	/** Set before {@link #init()} places the window. */
	protected void setWindowSize(int width, int height) {
		windowWidth = width;
		windowHeight = height;
	}

	@Override
	protected void init() {
		// Integer halving: a 176-wide window on a 427-wide screen gives guiLeft (427 - 176) / 2 =
		// 125, and a window wider than the screen gives a negative offset.
		guiLeft = (width - windowWidth) / 2;
		guiTop = (height - windowHeight) / 2;
	}

	@Override
	public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
		renderWindow(graphics, mouseX, mouseY, partialTicks);
		super.render(graphics, mouseX, mouseY, partialTicks);
	}

	protected abstract void renderWindow(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks);
}
