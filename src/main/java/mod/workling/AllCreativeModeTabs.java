/*
 * Builds the mod's single creative tab by scanning the whole item registry each time the tab's
 * contents are built. It keeps only items under the mod's namespace, which takes in AllItems, the
 * block items from AllBlocks and the buckets from AllFluids.
 */
package mod.workling;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's creative tab, which shows every item the mod registers in {@link CreativeTabOrder} order. */
public class AllCreativeModeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Workling.ID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BASE_CREATIVE_TAB = TABS.register("base",
            () -> CreativeModeTab.builder().displayItems(AllCreativeModeTabs::displayItems).build());

    /**
     * The items are gathered in registration order, so items of the same group keep the order in which their areas
     * registered them.
     */
    private static void displayItems(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output) {
        // A mutable list, so CreativeTabOrder.sort can reorder it in place before the items reach
        // the output.
        List<Item> items = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM)
            if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(Workling.ID))
                items.add(item);
        CreativeTabOrder.sort(items);
        items.forEach(output::accept);
    }

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
