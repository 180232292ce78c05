// Stand-in for NeoForge's TransactionContext: an open transaction that changes may join.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
    /** Calls the closer when this transaction closes, with whether it committed. */
    void onClose(Closer closer);

    interface Closer {
        void closed(boolean committed);
    }
}
