// Stand-in for the game's DamageType: a kind of damage, named in death messages, with the hunger it costs.
package net.minecraft.world.damagesource;

import java.util.Map;

import com.mojang.serialization.Codec;

public record DamageType(String msgId, float exhaustion) {
    /**
     * Only message_id and exhaustion are handled, while the game's codec also requires scaling.
     */
    public static final Codec<DamageType> DIRECT_CODEC = Codec.of(type -> Map.of("message_id", type.msgId, "exhaustion", type.exhaustion),
            plain -> {
                Map<?, ?> map = (Map<?, ?>) plain;
                return new DamageType((String) map.get("message_id"), ((Number) map.get("exhaustion")).floatValue());
            });
}
