// Stand-in for NeoForge's ResourceHandler: indexed storage of one kind of resource, changed inside transactions.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    long getCapacityAsLong(int index, T resource);

    boolean isValid(int index, T resource);

    int insert(int index, T resource, int amount, TransactionContext transaction);

    int extract(int index, T resource, int amount, TransactionContext transaction);

    /** Inserts into every index in turn until the amount is placed. */
    default int insert(T resource, int amount, TransactionContext transaction) {
        int moved = 0;
        for (int i = 0; i < size() && moved < amount; i++)
            moved += insert(i, resource, amount - moved, transaction);
        return moved;
    }
}
