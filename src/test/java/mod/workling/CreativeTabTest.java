/*
 * Unit tests of CreativeTabOrder.rank on items registered under a test namespace after the mod has
 * loaded. They check rule order, the rank of an unmatched item and the rejection of an
 * unregistered item.
 */
package mod.workling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

class CreativeTabTest {
    private static Item item(String path) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("test", path), new Item(new Item.Properties()));
    }

    @Test
    void rankTakesTheFirstMatchingRule() {
        // Loads the mod before any item is registered or ranked.
        GameHost.mod();
        // creative_shaft matches the creative rule and the later shaft rule; the first wins.
        assertEquals(0, CreativeTabOrder.rank(item("creative_shaft")));
        assertEquals(14, CreativeTabOrder.rank(item("andesite_casing")));
        assertEquals(23, CreativeTabOrder.rank(item("cut_limestone")));
        // Unmatched and not decoration: the UNNAMED slot.
        assertEquals(7, CreativeTabOrder.rank(Items.BLAZE_POWDER));
        // An item that was created but never registered is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CreativeTabOrder.rank(new Item(new Item.Properties())));
    }
}
