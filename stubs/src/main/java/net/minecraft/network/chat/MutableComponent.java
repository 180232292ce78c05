// Stand-in for the game's MutableComponent. No language files are loaded: a translated text shows its key.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final Object contents;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(Object contents) {
        this.contents = contents;
    }

    public Object getContents() {
        return contents;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    // Nothing is drawn, so colour and style are not kept.
    public MutableComponent withColor(int color) {
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return this;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(contents instanceof TranslatableContents t ? t.getKey() : String.valueOf(contents));
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
