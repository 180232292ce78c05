// Stand-in for the game's ConfiguredFeature: a world generation feature with its settings, kept as the plain tree its data pack file holds.
package net.minecraft.world.level.levelgen.feature;

import java.util.Map;

import com.mojang.serialization.Codec;

public record ConfiguredFeature<FC, F>(Map<String, Object> data) {
    @SuppressWarnings("unchecked")
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = Codec.of(ConfiguredFeature::data, plain -> new ConfiguredFeature<>((Map<String, Object>) plain));
}
