// Stand-in for NeoForge's BiomeModifier: a change a data pack makes to biomes, kept as the plain tree its data pack file holds.
package net.neoforged.neoforge.common.world;

import java.util.Map;

import com.mojang.serialization.Codec;

public record BiomeModifier(Map<String, Object> data) {
    @SuppressWarnings("unchecked")
    public static final Codec<BiomeModifier> DIRECT_CODEC = Codec.of(BiomeModifier::data, plain -> new BiomeModifier((Map<String, Object>) plain));
}
