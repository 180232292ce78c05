package mod.workling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class CreativeTabTest {
    @Test
    void tabShowsEveryItemGroupedByRank() {
        ServerLevel level = GameHost.level();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Workling.asResource("base"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(level.enabledFeatures(), false, level.registryAccess()));
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();

        List<Item> registered = new ArrayList<>();
        BuiltInRegistries.ITEM.forEach(item -> {
            if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(Workling.ID))
                registered.add(item);
        });
        assertEquals(registered.size(), shown.size());
        assertEquals(new HashSet<>(registered), new HashSet<>(shown));
        assertTrue(IntStream.range(1, shown.size()).allMatch(i -> CreativeTabOrder.rank(shown.get(i - 1)) <= CreativeTabOrder.rank(shown.get(i))));
        List<Integer> connectors = IntStream.range(0, shown.size())
                .filter(i -> BuiltInRegistries.ITEM.getKey(shown.get(i)).getPath().endsWith("belt_connector")).boxed().toList();
        assertEquals(9, connectors.size());
        assertEquals(8, connectors.getLast() - connectors.getFirst());
    }

    private static Item item(String path) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("test", path), new Item(new Item.Properties()));
    }

    @Test
    void rankTakesTheFirstMatchingRule() {
        GameHost.mod();
        // creative_shaft matches the creative rule and the later shaft rule; the first wins.
        assertEquals(0, CreativeTabOrder.rank(item("creative_shaft")));
        assertEquals(14, CreativeTabOrder.rank(item("andesite_casing")));
        assertEquals(23, CreativeTabOrder.rank(item("cut_limestone")));
        // Unmatched and not decoration: the UNNAMED slot.
        assertEquals(7, CreativeTabOrder.rank(Items.BLAZE_POWDER));
        assertThrows(IllegalArgumentException.class, () -> CreativeTabOrder.rank(new Item(new Item.Properties())));
    }
}
