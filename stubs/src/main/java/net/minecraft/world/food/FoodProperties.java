// Stand-in for the game's FoodProperties: what eating an item gives.
package net.minecraft.world.food;

import java.util.Map;

import com.mojang.serialization.Codec;

/**
 * The game's record also has canAlwaysEat, which this stub leaves out.
 */
public record FoodProperties(int nutrition, float saturation) {
    public static final Codec<FoodProperties> CODEC = Codec.of(f -> Map.of("nutrition", f.nutrition, "saturation", f.saturation),
            o -> new FoodProperties(((Number) ((Map<?, ?>) o).get("nutrition")).intValue(), ((Number) ((Map<?, ?>) o).get("saturation")).floatValue()));
}
