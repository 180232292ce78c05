// Stand-in for the game's Blocks: the vanilla blocks the mod names, as plain data.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()));
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(Block.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Block.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Block.Properties.of()));
    public static final Block DIRT_PATH = register("dirt_path", shaped(Block.Properties.of(), Block.box(0, 0, 0, 16, 15, 16)));
    /**
     * Logs are plain blocks here with no axis property, unlike the game, where they are
     * RotatedPillarBlock.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(Block.Properties.of()));
    public static final Block DARK_OAK_LOG = register("dark_oak_log", new Block(Block.Properties.of()));
    public static final Block MANGROVE_ROOTS = register("mangrove_roots", new Block(Block.Properties.of()));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Block.Properties.of()));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(Block.Properties.of()));
    public static final Block CHEST = register("chest", shaped(Block.Properties.of(), Block.box(1, 0, 1, 15, 14, 15)));
    /**
     * Leaves are plain blocks here with no distance or persistent property, unlike the game's
     * LeavesBlock.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Block.Properties.of()));
    public static final Block CHERRY_LEAVES = register("cherry_leaves", new Block(Block.Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", plant(true));
    /**
     * Tall grass, large fern, sunflower and rose bush are one block high here with no half
     * property, unlike the game's two-block DoublePlantBlock.
     */
    public static final Block TALL_GRASS = register("tall_grass", plant(true));
    public static final Block FERN = register("fern", plant(true));
    public static final Block LARGE_FERN = register("large_fern", plant(true));
    public static final Block DEAD_BUSH = register("dead_bush", plant(true));
    public static final Block DANDELION = register("dandelion", plant(false));
    public static final Block POPPY = register("poppy", plant(false));
    public static final Block SUNFLOWER = register("sunflower", plant(false));
    public static final Block ROSE_BUSH = register("rose_bush", plant(false));
    public static final Block PINK_PETALS = register("pink_petals", plant(true));
    public static final Block WILDFLOWERS = register("wildflowers", plant(true));
    public static final Block WITHER_ROSE = register("wither_rose", plant(false));
    public static final Block CACTUS_FLOWER = register("cactus_flower", plant(false));
    public static final Map<DyeColor, Block> WOOL = new EnumMap<>(DyeColor.class);

    static {
        for (DyeColor color : DyeColor.values())
            WOOL.put(color, register(color.getSerializedName() + "_wool", new Block(Block.Properties.of())));
    }

    private Blocks() {}

    private static Block plant(boolean replaceable) {
        Block.Properties properties = Block.Properties.of().noCollision();
        return new Block(replaceable ? properties.replaceable() : properties);
    }

    private static Block shaped(Block.Properties properties, VoxelShape shape) {
        return new Block(properties) {
            @Override
            protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return shape;
            }
        };
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
