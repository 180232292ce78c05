// Stand-in for DataFixerUpper's DynamicOps: converts between a format (NBT, JSON) and a plain Java tree.
package com.mojang.serialization;

/**
 * The plain tree is made of {@code Map<String, Object>}, {@code List<Object>}, {@code String}, {@code Boolean},
 * boxed numbers and {@code int[]}; every codec reads and writes that tree, and each ops turns it into its format.
 */
public interface DynamicOps<T> {
    T create(Object plain);

    Object plain(T value);
}
