// Stand-in for DataFixerUpper's Codec: encodes a value to a plain tree and back, in any DynamicOps format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's Codec, which encodes and decodes straight through a DynamicOps, these
 * codecs convert to and from a plain Java tree that the ops then turns into its format, and
 * encodeStart and parse turn any RuntimeException into an error result.
 */
public interface Codec<A> {
    /** Value to plain tree (see {@link DynamicOps}). */
    Object write(A value);

    /** Plain tree to value; throws when the tree does not fit. */
    A read(Object plain);

    static <A> Codec<A> of(Function<? super A, Object> write, Function<Object, ? extends A> read) {
        return new Codec<>() {
            public Object write(A value) {
                return write.apply(value);
            }

            public A read(Object plain) {
                return read.apply(plain);
            }
        };
    }

    Codec<Boolean> BOOL = of(b -> b, o -> o instanceof Boolean b ? b : ((Number) o).intValue() != 0);
    Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());
    Codec<String> STRING = of(s -> s, o -> (String) o);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return DataResult.of(() -> ops.create(write(value)));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.of(() -> read(ops.plain(input)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A a : list)
                out.add(write(a));
            return out;
        }, o -> {
            List<A> out = new ArrayList<>();
            for (Object e : (List<?>) o)
                out.add(read(e));
            return out;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> write(from.apply(s)), o -> to.apply(read(o)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((a, map) -> map.put(name, write(a)), map -> {
            if (!map.containsKey(name))
                throw new IllegalArgumentException("No key " + name);
            return read(map.get(name));
        });
    }

    /** Map keys are written as strings, so the key codec must write a string. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(m -> {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, v) -> out.put((String) keys.write(k), values.write(v)));
            return out;
        }, o -> {
            Map<K, V> out = new LinkedHashMap<>();
            ((Map<?, ?>) o).forEach((k, v) -> out.put(keys.read(k), values.read(v)));
            return out;
        });
    }
}
