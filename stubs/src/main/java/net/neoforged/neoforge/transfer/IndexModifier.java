// Stand-in for NeoForge's IndexModifier: sets an index of a resource handler outside any transaction.
package net.neoforged.neoforge.transfer;

@FunctionalInterface
public interface IndexModifier<T> {
    void set(int index, T resource, int amount);
}
