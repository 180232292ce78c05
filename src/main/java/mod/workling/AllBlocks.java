package mod.workling;

import java.util.function.Function;

import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's blocks. Each gets a block item of the same name. */
public class AllBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, Workling.ID);

    private static <T extends Block> BlockEntry<T> block(String name, Function<Block.Properties, T> factory) {
        BlockEntry<T> entry = new BlockEntry<>(BLOCKS.register(name, () -> factory.apply(Block.Properties.of())));
        AllItems.blockItem(name, entry);
        return entry;
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
