package mod.workling;

import java.util.function.Function;

import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's items. */
public class AllItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, Workling.ID);

    public static final ItemEntry<Item> GOGGLES = item("goggles", Item::new);

    private static <T extends Item> ItemEntry<T> item(String name, Function<Item.Properties, T> factory) {
        return new ItemEntry<>(ITEMS.register(name, () -> factory.apply(new Item.Properties())));
    }

    /** The block item of a block of the same name. */
    static ItemEntry<BlockItem> blockItem(String name, BlockEntry<?> block) {
        return new ItemEntry<>(ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties())));
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
