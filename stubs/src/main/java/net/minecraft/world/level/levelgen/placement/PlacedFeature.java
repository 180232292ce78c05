// Stand-in for the game's PlacedFeature: a configured feature with where it is placed, kept as the plain tree its data pack file holds.
package net.minecraft.world.level.levelgen.placement;

import java.util.Map;

import com.mojang.serialization.Codec;

public record PlacedFeature(Map<String, Object> data) {
    @SuppressWarnings("unchecked")
    public static final Codec<PlacedFeature> DIRECT_CODEC = Codec.of(PlacedFeature::data, plain -> new PlacedFeature((Map<String, Object>) plain));
}
