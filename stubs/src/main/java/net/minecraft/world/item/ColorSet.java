// Stand-in for the game's set of one item per dye colour (such as the wools).
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ColorSet {
    private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

    public ColorSet(Function<DyeColor, Item> factory) {
        for (DyeColor color : DyeColor.values())
            items.put(color, factory.apply(color));
    }

    public List<Item> asList() {
        return List.copyOf(items.values());
    }

    public Item white() {
        return items.get(DyeColor.WHITE);
    }

    public Item black() {
        return items.get(DyeColor.BLACK);
    }

    public Item red() {
        return items.get(DyeColor.RED);
    }

    public Item lightBlue() {
        return items.get(DyeColor.LIGHT_BLUE);
    }
}
