// Stand-in for NeoForge's ScreenEvent: posted on the game bus around a screen's life.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        /** Adds a widget to the screen being set up. */
        public void addListener(AbstractWidget listener) {
            // Only drawn in this stub: NeoForge also makes the widget a child of the screen, so it
            // gets input and narration.
            getScreen().renderables.add(listener);
        }

        /** Posted after the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
