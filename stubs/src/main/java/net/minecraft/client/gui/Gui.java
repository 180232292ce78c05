// Stand-in for the game's Gui: holds the open screen, sized to the scaled window.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    /** A 1920 by 1080 window at GUI scale 4. */
    public int guiWidth = 480, guiHeight = 270;
    public Screen screen;

    /** The new screen is laid out for the window, as the game does when it opens one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null)
            screen.init(guiWidth, guiHeight);
    }
}
