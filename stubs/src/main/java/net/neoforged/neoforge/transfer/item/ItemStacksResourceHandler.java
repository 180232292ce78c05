// Stand-in for NeoForge's ItemStacksResourceHandler: item stacks in slots, changed inside transactions.
package net.neoforged.neoforge.transfer.item;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Has only the size constructor and cannot write its stacks to saved data or read them back,
 * unlike NeoForge's class, which can also wrap a given list.
 */
public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
    /** Slots are replaced, never changed in place, so a snapshot is a copy of the list. */
    protected final NonNullList<ItemStack> stacks;
    private final SnapshotJournal<List<ItemStack>> journal = new SnapshotJournal<>() {
        protected List<ItemStack> createSnapshot() {
            return List.copyOf(stacks);
        }

        protected void revertToSnapshot(List<ItemStack> snapshot) {
            for (int i = 0; i < snapshot.size(); i++)
                stacks.set(i, snapshot.get(i));
        }

        protected void onRootCommit(List<ItemStack> original) {
            for (int i = 0; i < original.size(); i++)
                if (original.get(i) != stacks.get(i))
                    onContentsChanged(i, original.get(i));
        }
    };

    public ItemStacksResourceHandler(int size) {
        stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int size() {
        return stacks.size();
    }

    public ItemResource getResource(int index) {
        return ItemResource.of(stacks.get(index));
    }

    public long getAmountAsLong(int index) {
        return stacks.get(index).getCount();
    }

    public long getCapacityAsLong(int index, ItemResource resource) {
        return getCapacity(index, resource);
    }

    protected int getCapacity(int index, ItemResource resource) {
        return resource.getMaxStackSize();
    }

    public boolean isValid(int index, ItemResource resource) {
        return true;
    }

    /** Sets the slot outside any transaction. */
    public void set(int index, ItemResource resource, int amount) {
        ItemStack previous = stacks.get(index);
        stacks.set(index, resource.toStack(amount));
        onContentsChanged(index, previous);
    }

    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = stacks.get(index);
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource) || !current.isEmpty() && !resource.matches(current))
            return 0;
        int moved = Math.min(amount, getCapacity(index, resource) - current.getCount());
        if (moved <= 0)
            return 0;
        journal.updateSnapshots(transaction);
        stacks.set(index, resource.toStack(current.getCount() + moved));
        return moved;
    }

    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = stacks.get(index);
        if (resource.isEmpty() || amount <= 0 || !resource.matches(current))
            return 0;
        int moved = Math.min(amount, current.getCount());
        journal.updateSnapshots(transaction);
        stacks.set(index, current.copyWithCount(current.getCount() - moved));
        return moved;
    }

    /** Called for each changed slot after a committed transaction, or after set. */
    protected void onContentsChanged(int index, ItemStack previousContents) {
    }
}
