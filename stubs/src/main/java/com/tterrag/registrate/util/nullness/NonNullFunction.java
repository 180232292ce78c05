// Stand-in for Registrate's NonNullFunction: a function that neither takes nor gives null.
package com.tterrag.registrate.util.nullness;

import java.util.function.Function;

@FunctionalInterface
public interface NonNullFunction<T, R> extends Function<T, R> {
}
