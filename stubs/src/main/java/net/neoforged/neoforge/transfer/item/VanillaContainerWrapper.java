// Stand-in for NeoForge's VanillaContainerWrapper: a vanilla container's slots as an item handler, changed inside transactions.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public final class VanillaContainerWrapper implements ResourceHandler<ItemResource> {
    private final Container container;
    /** Slots are replaced, never changed in place, so a snapshot is the list of the stacks. */
    private final SnapshotJournal<List<ItemStack>> journal = new SnapshotJournal<>() {
        protected List<ItemStack> createSnapshot() {
            List<ItemStack> stacks = new ArrayList<>();
            for (int i = 0; i < container.getContainerSize(); i++)
                stacks.add(container.getItem(i));
            return stacks;
        }

        protected void revertToSnapshot(List<ItemStack> snapshot) {
            for (int i = 0; i < snapshot.size(); i++)
                container.setItem(i, snapshot.get(i));
        }

        protected void onRootCommit(List<ItemStack> original) {
            container.setChanged();
        }
    };

    private VanillaContainerWrapper(Container container) {
        this.container = container;
    }

    public static ResourceHandler<ItemResource> of(Container container) {
        return new VanillaContainerWrapper(container);
    }

    public int size() {
        return container.getContainerSize();
    }

    public ItemResource getResource(int index) {
        return ItemResource.of(container.getItem(index));
    }

    public long getAmountAsLong(int index) {
        return container.getItem(index).getCount();
    }

    public long getCapacityAsLong(int index, ItemResource resource) {
        return container.getMaxStackSize(resource.toStack(1));
    }

    public boolean isValid(int index, ItemResource resource) {
        return container.canPlaceItem(index, resource.toStack(1));
    }

    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = container.getItem(index);
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource) || !current.isEmpty() && !resource.matches(current))
            return 0;
        int moved = (int) Math.min(amount, getCapacityAsLong(index, resource) - current.getCount());
        if (moved <= 0)
            return 0;
        journal.updateSnapshots(transaction);
        container.setItem(index, resource.toStack(current.getCount() + moved));
        return moved;
    }

    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = container.getItem(index);
        if (resource.isEmpty() || amount <= 0 || !resource.matches(current))
            return 0;
        int moved = Math.min(amount, current.getCount());
        journal.updateSnapshots(transaction);
        container.setItem(index, current.copyWithCount(current.getCount() - moved));
        return moved;
    }
}
