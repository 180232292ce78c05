// Stand-in for the game's StructureTemplate: a saved box of blocks, read from data/<ns>/structure/<path>.nbt.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    /** The template's palette is a list of block names; each block gives its position and its index in the palette. */
    public static StructureTemplate load(Identifier id) {
        Identifier file = id.withPath("structure/" + id.getPath() + ".nbt");
        StructureTemplate template = new StructureTemplate();
        try (InputStream in = ResourceManager.DATA.getResource(file).orElseThrow(() -> new IllegalStateException("Missing structure " + id)).open()) {
            CompoundTag tag = NbtIo.readCompressed(in);
            // Only each palette entry's Name is read, and its block's default state is used. The
            // game also applies the entry's Properties, and it keeps each block's nbt and the
            // template's entities, which this stub drops.
            List<BlockState> palette = tag.getListOrEmpty("palette").stream()
                    .map(e -> BuiltInRegistries.BLOCK.getValue(Identifier.parse(((CompoundTag) e).getStringOr("Name", ""))).defaultBlockState()).toList();
            for (var e : tag.getListOrEmpty("blocks")) {
                CompoundTag block = (CompoundTag) e;
                ListTag pos = block.getListOrEmpty("pos");
                template.blocks.put(new BlockPos(((IntTag) pos.get(0)).value(), ((IntTag) pos.get(1)).value(), ((IntTag) pos.get(2)).value()),
                        palette.get(block.getIntOr("state", 0)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return template;
    }

    public void placeInWorld(ServerLevel level, BlockPos origin) {
        blocks.forEach((pos, state) -> level.setBlock(origin.offset(pos), state, Block.UPDATE_ALL));
    }
}
