// Stand-in for the game's ItemTintSources: the tint source types by id, read from a model definition by "type".
package net.minecraft.client.color.item;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;

/**
 * Tint sources round-trip through plain maps keyed by "type"; an unknown type throws, where the
 * game's codec returns an error.
 */
public final class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new LinkedHashMap<>();
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final Codec<ItemTintSource> CODEC = Codec.of(tint -> {
        Map<String, Object> map = new LinkedHashMap<>();
        ID_MAPPER.forEach((id, codec) -> {
            if (codec == tint.type())
                map.put("type", id.toString());
        });
        ((MapCodec) tint.type()).encode(tint, map);
        return map;
    }, plain -> {
        Map<String, Object> map = (Map<String, Object>) plain;
        MapCodec<? extends ItemTintSource> codec = ID_MAPPER.get(Identifier.parse((String) map.get("type")));
        if (codec == null)
            throw new IllegalArgumentException("Unknown tint source type " + map.get("type"));
        return codec.decode(map);
    });

    private ItemTintSources() {}
}
