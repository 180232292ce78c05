// Stand-in for DataFixerUpper's MapCodec: encodes a value as fields of a map.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Unlike DataFixerUpper's MapCodec, which works through DynamicOps, this stub writes into and
 * reads from a plain string-keyed map.
 */
public abstract class MapCodec<A> {
    public abstract void encode(A value, Map<String, Object> into);

    public abstract A decode(Map<String, Object> from);

    public static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> encode, Function<Map<String, Object>, A> decode) {
        return new MapCodec<>() {
            public void encode(A value, Map<String, Object> into) {
                encode.accept(value, into);
            }

            public A decode(Map<String, Object> from) {
                return decode.apply(from);
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return of((a, map) -> {}, map -> value);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
