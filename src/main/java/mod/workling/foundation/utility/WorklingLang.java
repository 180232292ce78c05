/*
 * Builds translatable text whose keys are prefixed with the mod id, then lets the caller colour or
 * style it and send it to a tooltip list or a player's overlay. LangBuilder wraps one mutable
 * component and every step changes that same component. A later component() call therefore
 * reflects all earlier steps.
 */
package mod.workling.foundation.utility;

import java.util.List;

import mod.workling.Workling;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

/**
 * The mod's text helper: builds translated text under the mod's own key space
 * ({@code workling.<key>}) and hands it to where it is shown.
 */
public class WorklingLang {
    /** A builder for the text of {@code workling.<key>} with the given arguments. */
    public static LangBuilder translate(String key, Object... args) {
        // The key is joined to Workling.ID with a dot, and args fill the translation's
        // placeholders.
        return new LangBuilder(Component.translatable(Workling.ID + "." + key, args));
    }

    public static Component translateDirect(String key) {
        // Passes no arguments and returns the bare component, without colour or style.
        return translate(key).component();
    }

    /** Text being built; each step changes it and returns the builder. */
    public static class LangBuilder {
        private final MutableComponent component;

        LangBuilder(MutableComponent component) {
            this.component = component;
        }

        public LangBuilder color(int color) {
            // withColor changes this component in place, so its return value is not needed; the
            // builder keeps the same reference.
            component.withColor(color);
            return this;
        }

        public LangBuilder style(ChatFormatting style) {
            component.withStyle(style);
            return this;
        }

        public MutableComponent component() {
            return component;
        }

        public void forGoggles(List<Component> tooltip) {
            forGoggles(tooltip, 0);
        }

        /** Adds the text as a goggle tooltip line, two spaces further in per indent level. */
        public void forGoggles(List<Component> tooltip, int indent) {
            // For example, indent 2 adds four spaces. The component is appended as a child of a
            // new literal, so adding it to several lines shares one component object.
            tooltip.add(Component.literal("  ".repeat(indent)).append(component));
        }

        /** Shows the text as the player's status line, above the hotbar. */
        public void sendStatus(Player player) {
            // The overlay message goes only to this player.
            player.sendOverlayMessage(component);
        }
    }
}
