// Stand-in for NeoForge's Transaction: changes made in it are kept on commit and rolled back otherwise.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Closer> closers = new ArrayList<>();
    private boolean committed, closed;

    private Transaction() {}

    /**
     * This stub opens a root transaction with no check, unlike NeoForge, which throws when another
     * transaction is already open.
     */
    public static Transaction openRoot() {
        return new Transaction();
    }

    public void onClose(Closer closer) {
        closers.add(closer);
    }

    public void commit() {
        committed = true;
        close();
    }

    /** Without a commit, everything changed in this transaction rolls back. */
    public void close() {
        if (closed)
            return;
        closed = true;
        for (int i = closers.size() - 1; i >= 0; i--)
            closers.get(i).closed(committed);
    }
}
