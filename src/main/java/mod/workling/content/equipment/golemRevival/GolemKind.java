/*
 * Lists the golem kinds that work from chests, each pairing its chest block with an optional
 * packed item, and finds the kind for a block state. Entries hold suppliers, so the registered
 * blocks and items are looked up only when a method runs.
 */
package mod.workling.content.equipment.golemRevival;

import java.util.function.Supplier;

import mod.workling.AllBlocks;
import mod.workling.AllItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Every kind of golem that works from a chest, with its chest block and, for a golem the chest itself spawns, the
 * packed chest item that brings it back.
 */
public enum GolemKind {
    /**
     * These four have no packed item, so the pumpkin revival passes them by.
     */
    FARMER(AllBlocks.FARMER_GOLEM_CHEST, null),
    LUMBERJACK(AllBlocks.LUMBERJACK_GOLEM_CHEST, null),
    MINER(AllBlocks.MINER_GOLEM_CHEST, null),
    REDSTONE(AllBlocks.REDSTONE_GOLEM_CHEST, null),
    NETHERITE(AllBlocks.NETHERITE_GOLEM_CHEST, AllItems.PACKED_NETHERITE_GOLEM_CHEST),
    BRASS_ARCHER(AllBlocks.BRASS_ARCHER_GOLEM_CHEST, AllItems.PACKED_BRASS_ARCHER_GOLEM_CHEST);

    private final Supplier<? extends Block> chest;
    private final @Nullable Supplier<? extends Item> packed;

    GolemKind(Supplier<? extends Block> chest, @Nullable Supplier<? extends Item> packed) {
        this.chest = chest;
        this.packed = packed;
    }

    public BlockState chest() {
        // Gives the block's default state, not the state of any placed block.
        return chest.get().defaultBlockState();
    }

    public @Nullable Item packed() {
        return packed == null ? null : packed.get();
    }

    public static @Nullable GolemKind of(BlockState state) {
        // Scans in declaration order and returns the first kind whose chest block matches; a block
        // of no kind gives null.
        for (GolemKind kind : values())
            if (state.is(kind.chest.get()))
                return kind;
        return null;
    }
}
