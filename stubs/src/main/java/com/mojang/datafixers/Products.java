// Stand-in for DataFixerUpper's Products: groups of record fields awaiting their constructor.
package com.mojang.datafixers;

import java.util.function.Function;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Products {
    record P1<F, T1>(App<F, T1> t1) {
        /**
         * Casts t1 to RecordCodecBuilder; DataFixerUpper's P1 maps through whatever instance it is
         * given.
         */
        @SuppressWarnings("unchecked")
        public <O> App<F, O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> ctor) {
            RecordCodecBuilder<O, T1> field = (RecordCodecBuilder<O, T1>) t1;
            return (App<F, O>) RecordCodecBuilder.combine(field, ctor);
        }
    }
}
