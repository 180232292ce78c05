// Stand-in for DataFixerUpper's DataResult: either a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /** Runs the work and turns any failure into an error result. */
    static <R> DataResult<R> of(Supplier<R> work) {
        try {
            return success(work.get());
        } catch (RuntimeException e) {
            return new DataResult<>(null, String.valueOf(e));
        }
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public R getOrThrow() {
        if (error != null)
            throw new IllegalStateException(error);
        return value;
    }
}
