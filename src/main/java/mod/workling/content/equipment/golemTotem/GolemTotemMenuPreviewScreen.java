package mod.workling.content.equipment.golemTotem;

import mod.workling.Workling;
import mod.workling.foundation.gui.AbstractSimiScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Preview of the golem totem menu art, shown as two textures (page 0: the golem
 * inventories; page 1: the relations and settings pages). No slots, no packets —
 * it shows nothing but the art.
 */
public class GolemTotemMenuPreviewScreen extends AbstractSimiScreen {

	private static final Identifier[] PAGES = {
			Workling.asResource("textures/gui/golem_totem/menu_inventory_golems.png"),
			Workling.asResource("textures/gui/golem_totem/menu_relations_settings.png")
	};
	/**
	 * The texture is 2:1, matching the window ratio set in init.
	 */
	public static final int TEX_W = 1024, TEX_H = 512;

	private int page;

	public GolemTotemMenuPreviewScreen() {
		super(Component.translatable("gui.workling.golem_totem.preview"));
	}

	public static void open() {
		Minecraft.getInstance().gui.setScreen(new GolemTotemMenuPreviewScreen());
	}

	@Override
	protected void init() { // size from the visible area at a 2:1 ratio, then build widgets
		// The 40 pixels leave room for the title above and the button below. For example, width
		// 480 and height 270 give min(460, 460) = 460, so the window is 460 by 230.
		int w = Math.min(width - 20, (height - 40) * 2);
		setWindowSize(w, w / 2);
		// The size is set before super.init(). The button is then placed from guiTop and
		// windowHeight.
		super.init();

		// 1 - page flips between 0 and 1, which only works while there are exactly two pages.
		addRenderableWidget(Button.builder(
						Component.translatable("gui.workling.golem_totem.next_page"), b -> page = 1 - page)
				.bounds(width / 2 - 60, guiTop + windowHeight + 4, 120, 20).build());
	}

	@Override
	protected void renderWindow(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
		// The full 1024 by 512 texture is scaled into the window rectangle.
		graphics.blit(RenderPipelines.GUI_TEXTURED, PAGES[page], guiLeft, guiTop,
				0, 0, windowWidth, windowHeight, TEX_W, TEX_H, TEX_W, TEX_H);
		graphics.text(font, getTitle(), guiLeft, guiTop - 12, 0xFFF2C94C);
	}

	@Override
	public boolean isPauseScreen() {
		// The game keeps running while the preview is open.
		return false;
	}
}
