// Stand-in for NeoForge's SnapshotJournal: keeps the state from before a transaction to roll back to.
package net.neoforged.neoforge.transfer.transaction;

/**
 * This stub holds only one snapshot for one open transaction, unlike NeoForge, which keeps a
 * snapshot for each nesting depth.
 */
public abstract class SnapshotJournal<T> {
    private TransactionContext open;
    private T snapshot;

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    /** Called once the transaction has committed a change. */
    protected void onRootCommit(T originalState) {
    }

    /** Call before changing anything in the transaction. */
    public void updateSnapshots(TransactionContext transaction) {
        if (open == transaction)
            return;
        open = transaction;
        snapshot = createSnapshot();
        transaction.onClose(committed -> {
            T original = snapshot;
            open = null;
            snapshot = null;
            if (committed)
                onRootCommit(original);
            else
                revertToSnapshot(original);
        });
    }
}
