// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec from getter-bound fields.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.MapCodec;

/**
 * Unlike DataFixerUpper's builder, whose instance groups up to sixteen fields, this stub's group
 * and combine each take a single field.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> {
    }

    private final Function<O, F> getter;
    private final MapCodec<F> field;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) {
        this.getter = getter;
        this.field = field;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> field) {
        return new RecordCodecBuilder<>(getter, field);
    }

    /** One field turned into the whole record by its constructor. */
    public static <O, T1> RecordCodecBuilder<O, O> combine(RecordCodecBuilder<O, T1> t1, Function<T1, O> ctor) {
        return new RecordCodecBuilder<>(o -> o, MapCodec.of((O o, Map<String, Object> map) -> t1.field.encode(t1.getter.apply(o), map),
                map -> ctor.apply(t1.field.decode(map))));
    }

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }
    }

    @SuppressWarnings("unchecked")
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).field;
    }
}
