// Stand-in for the game's Items: the vanilla items the mod names, as plain data.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item DARK_OAK_LOG = block(Blocks.DARK_OAK_LOG);
    public static final Item MANGROVE_ROOTS = block(Blocks.MANGROVE_ROOTS);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item SOUL_SOIL = block(Blocks.SOUL_SOIL);
    public static final Item CACTUS_FLOWER = block(Blocks.CACTUS_FLOWER);
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
    public static final Item CHERRY_LEAVES = block(Blocks.CHERRY_LEAVES);
    /**
     * One ColorSet covers every colour, where the game declares a separate field for each wool
     * colour.
     */
    public static final ColorSet WOOL = new ColorSet(color -> block(Blocks.WOOL.get(color)));
    public static final Item APPLE = item("apple", new Item.Properties().food(new FoodProperties(4, 0.3f)));
    public static final Item BLAZE_POWDER = item("blaze_powder", new Item.Properties());
    public static final Item BONE = item("bone", new Item.Properties());
    /**
     * This is a plain item, not a block item, so it places nothing, while the game's carved
     * pumpkin places its block.
     */
    public static final Item CARVED_PUMPKIN = item("carved_pumpkin", new Item.Properties());
    /**
     * Bucket and lava bucket are plain items, so using them moves no fluid, unlike the game's
     * bucket items.
     */
    public static final Item BUCKET = item("bucket", new Item.Properties().stacksTo(16));
    public static final Item COPPER_INGOT = item("copper_ingot", new Item.Properties());
    public static final Item DIAMOND = item("diamond", new Item.Properties());
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", new Item.Properties().durability(528));
    public static final Item DRIED_KELP = item("dried_kelp", new Item.Properties().food(new FoodProperties(1, 0.3f)));
    public static final Item ELYTRA = item("elytra", new Item.Properties().durability(432));
    public static final Item GLOWSTONE_DUST = item("glowstone_dust", new Item.Properties());
    public static final Item GUNPOWDER = item("gunpowder", new Item.Properties());
    public static final Item HONEYCOMB = item("honeycomb", new Item.Properties());
    /**
     * No glass bottle comes back after drinking or crafting, unlike the game's honey bottle.
     */
    public static final Item HONEY_BOTTLE = item("honey_bottle", new Item.Properties().stacksTo(16).food(new FoodProperties(6, 0.1f)));
    public static final Item IRON_BOOTS = item("iron_boots", new Item.Properties().durability(195));
    public static final Item IRON_HELMET = item("iron_helmet", new Item.Properties().durability(165));
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item IRON_LEGGINGS = item("iron_leggings", new Item.Properties().durability(225));
    public static final Item LAVA_BUCKET = item("lava_bucket", new Item.Properties().stacksTo(1));
    public static final Item LEAD = item("lead", new Item.Properties());
    public static final Item LEATHER = item("leather", new Item.Properties());
    public static final Item RAW_IRON = item("raw_iron", new Item.Properties());
    public static final Item REDSTONE = item("redstone", new Item.Properties());
    public static final Item ROTTEN_FLESH = item("rotten_flesh", new Item.Properties().food(new FoodProperties(4, 0.1f)));
    public static final Item SHEARS = item("shears", new ShearsItem(new Item.Properties().durability(238)));
    public static final Item STRING = item("string", new Item.Properties());
    public static final Item SUGAR = item("sugar", new Item.Properties());
    public static final Item WHEAT = item("wheat", new Item.Properties());

    private Items() {}

    private static Item block(Block block) {
        return item(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String name, Item.Properties properties) {
        return item(name, new Item(properties));
    }

    private static Item item(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }
}
