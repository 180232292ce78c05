/*
 * Keeps, per level, a map from packed block position to the block a dirt path replaced, and
 * converts it to and from saved data. record writes into the level's attachment on the server
 * only, and the codec reads and writes that same map.
 */
package mod.workling.content.equipment.wrench;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import mod.workling.AllAttachmentTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;

/**
 * A level attachment: the block each dirt path replaced, by position, so that a path knows what it was made from.
 */
public class DirtPathOrigins {
    /**
     * Map keys must encode as strings, so each BlockPos.asLong value is written as decimal text
     * and parsed back; blocks are saved by registry name.
     */
    public static final MapCodec<DirtPathOrigins> CODEC = Codec
            .unboundedMap(Codec.STRING.xmap(Long::parseLong, String::valueOf), BuiltInRegistries.BLOCK.byNameCodec())
            .xmap(DirtPathOrigins::new, origins -> origins.origins).fieldOf("origins");

    private final Map<Long, Block> origins = new HashMap<>();

    public DirtPathOrigins() {}

    private DirtPathOrigins(Map<Long, Block> origins) {
        // Copied into this instance's own HashMap, so the record stays writable whatever map the
        // decoder hands over.
        this.origins.putAll(origins);
    }

    public boolean isEmpty() {
        return origins.isEmpty();
    }

    /** Remembers the block at pos before it becomes a path. Only a server level keeps the record. */
    public static void record(LevelAccessor level, BlockPos pos, Block original) {
        if (level instanceof Level real && !real.isClientSide())
            real.getData(AllAttachmentTypes.DIRT_PATH_ORIGINS).origins.put(pos.asLong(), original);
    }
}
