/*
 * Registers the mod's standalone items and, on behalf of AllBlocks, the block items of its blocks,
 * all on one deferred register that register hooks to the mod event bus. Each helper registers a
 * supplier that builds the item with fresh default properties only when the item registry fires,
 * so item constructors may read blocks, which are registered by then. The trimmed belt connectors
 * and the backpacks are generated from the trim enum and from grid sizes. Two packed golem chests
 * are extra block items for blocks that already have one.
 */
package mod.workling;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.entry.ItemEntry;

import mod.workling.content.equipment.backpack.PlayerBackpackItem;
import mod.workling.content.equipment.golemTorch.LinkedAsurineTorchItem;
import mod.workling.content.equipment.wrench.WrenchItem;
import mod.workling.content.kinetics.belt.BeltTrim;
import mod.workling.content.kinetics.belt.item.BeltConnectorItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's items. */
public class AllItems {
    /**
     * All of this class's static fields run before any block item is added, so its own items come
     * ahead of the block items in this register.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, Workling.ID);

    /**
     * The goggles are a plain Item; any lens tint lives in the stack's GOGGLES_LENS_COLOR data
     * component.
     */
    public static final ItemEntry<Item> GOGGLES = item("goggles", Item::new);
    public static final ItemEntry<Item> POWDERED_OBSIDIAN = item("powdered_obsidian", Item::new);
    public static final ItemEntry<Item> DIAMOND_GRIT = item("diamond_grit", Item::new);
    public static final ItemEntry<Item> LAPIS_POWDER = item("lapis_powder", Item::new);
    public static final ItemEntry<Item> RAW_RADIANCE = item("raw_radiance", Item::new);
    public static final ItemEntry<Item> RAW_SHADOW = item("raw_shadow", Item::new);
    public static final ItemEntry<Item> REFINED_RADIANCE = item("refined_radiance", Item::new);
    public static final ItemEntry<Item> SHADOW_STEEL = item("shadow_steel", Item::new);
    public static final ItemEntry<Item> PRISMATIC_ALLOY = item("prismatic_alloy", Item::new);
    public static final ItemEntry<Item> BIOMASS = item("biomass", Item::new);
    public static final ItemEntry<Item> CINDER_FLOUR = item("cinder_flour", Item::new);
    public static final ItemEntry<BeltConnectorItem> BELT_CONNECTOR = item("belt_connector", BeltConnectorItem::new);
    /** One connector per trim, named {@code <trim>_belt_connector}. */
    public static final Map<BeltTrim, ItemEntry<BeltConnectorItem>> TRIMMED_BELT_CONNECTORS = trimmedBeltConnectors();
    public static final ItemEntry<WrenchItem> WRENCH = item("wrench", WrenchItem::new);

    public static final ItemEntry<Item> LEATHER_STRIPS = item("leather_strips", Item::new);
    /** Shears like any other; the cutting use comes from the shears mixin. */
    public static final ItemEntry<ShearsItem> COPPER_SHEARS = item("copper_shears", p -> new ShearsItem(p.durability(59)));
    public static final ItemEntry<Item> FILTER = item("filter", Item::new);
    public static final ItemEntry<Item> ATTRIBUTE_FILTER = item("attribute_filter", Item::new);
    public static final ItemEntry<LinkedAsurineTorchItem> LINKED_ASURINE_TORCH = item("linked_asurine_torch", LinkedAsurineTorchItem::new);
    /** A golem chest with its golem packed inside: placing it sets the golem up again. */
    public static final ItemEntry<BlockItem> PACKED_NETHERITE_GOLEM_CHEST = item("packed_netherite_golem_chest",
            p -> new BlockItem(AllBlocks.NETHERITE_GOLEM_CHEST.get(), p));
    /**
     * Registered here and not by AllBlocks, so these take a packed_ name while placing the same
     * golem chest block as the chest's own item.
     */
    public static final ItemEntry<BlockItem> PACKED_BRASS_ARCHER_GOLEM_CHEST = item("packed_brass_archer_golem_chest",
            p -> new BlockItem(AllBlocks.BRASS_ARCHER_GOLEM_CHEST.get(), p));

    /* Wearable backpacks: columns x rows of grid within the 3 x 7 cap; only the 3-column ones get auto-eat slots. */
    public static final ItemEntry<PlayerBackpackItem> CARDBOARD_BACKPACK = backpack("cardboard", 2, 2);
    /**
     * 2 columns by 3 rows gives 6 grid slots and, with only 2 columns, no auto-eat slots.
     */
    public static final ItemEntry<PlayerBackpackItem> LEATHER_BACKPACK = backpack("leather", 2, 3);
    /**
     * 3 columns by 4 rows gives 12 grid slots.
     */
    public static final ItemEntry<PlayerBackpackItem> ANDESITE_BACKPACK = backpack("andesite", 3, 4);
    /**
     * 3 columns by 7 rows fills the cap exactly, 21 grid slots.
     */
    public static final ItemEntry<PlayerBackpackItem> ANDESIUM_BACKPACK = backpack("andesium", 3, 7);

    /**
     * The style both names the item and is passed on: "andesite" with 3 and 4 becomes
     * andesite_backpack with a 3 by 4 grid.
     */
    private static ItemEntry<PlayerBackpackItem> backpack(String style, int columns, int rows) {
        return item(style + "_backpack", p -> new PlayerBackpackItem(p, columns, rows, style));
    }

    private static <T extends Item> ItemEntry<T> item(String name, Function<Item.Properties, T> factory) {
        // The Item.Properties are made inside the supplier, so every item gets its own instance
        // when the registry fires.
        return new ItemEntry<>(ITEMS.register(name, () -> factory.apply(new Item.Properties())));
    }

    /**
     * EnumMap iterates in enum order, so the connectors register in BeltTrim declaration order;
     * the returned map can't be modified.
     */
    private static Map<BeltTrim, ItemEntry<BeltConnectorItem>> trimmedBeltConnectors() {
        Map<BeltTrim, ItemEntry<BeltConnectorItem>> connectors = new EnumMap<>(BeltTrim.class);
        for (BeltTrim trim : BeltTrim.values())
            connectors.put(trim, item(trim.id() + "_belt_connector", BeltConnectorItem::new));
        return Collections.unmodifiableMap(connectors);
    }

    /** The block item of a block of the same name. */
    static ItemEntry<BlockItem> blockItem(String name, BlockEntry<?> block) {
        // block.get() runs inside the supplier, when items register after blocks; called while
        // AllBlocks is still being built, it would find no block yet.
        return new ItemEntry<>(ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties())));
    }

    /** The block item that {@code factory} makes for a block of the same name. */
    static <B extends Block> ItemEntry<BlockItem> blockItem(String name, BlockEntry<B> block, BiFunction<B, Item.Properties, ? extends BlockItem> factory) {
        // Same, but factory builds the item from the typed block, so a subclass such as
        // BlazeBurnerBlockItem can take its own block class.
        return new ItemEntry<>(ITEMS.register(name, () -> factory.apply(block.get(), new Item.Properties())));
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
