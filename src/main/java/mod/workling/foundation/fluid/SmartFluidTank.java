/*
 * Holds one fluid stack up to a fixed capacity and exposes it as a one-slot resource handler.
 * insert and extract record a journal snapshot before changing the stack, so an aborted
 * transaction restores the old stack. The owner's callback hears of new contents only when the
 * outermost transaction commits. setFluid and readFromNBT bypass transactions: setFluid calls the
 * callback at once, and readFromNBT does not call it.
 */
package mod.workling.foundation.fluid;

import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * A single fluid tank that tells its owner whenever its contents change: after a committed
 * transaction, or when set directly.
 */
public class SmartFluidTank implements ResourceHandler<FluidResource> {
    private final int capacity;
    private final Consumer<FluidStack> updateCallback;
    private FluidStack fluid = FluidStack.EMPTY;
    /**
     * Snapshots keep the stack reference itself. This works because insert and extract always
     * assign a new stack and never change the held one, so a snapshot still shows the old
     * contents.
     */
    private final SnapshotJournal<FluidStack> journal = new SnapshotJournal<>() {
        @Override
        protected FluidStack createSnapshot() {
            return fluid;
        }

        @Override
        protected void revertToSnapshot(FluidStack snapshot) {
            fluid = snapshot;
        }

        @Override
        protected void onRootCommit(FluidStack original) {
            // Runs once for each outermost commit, with the final contents, so nested transactions
            // report nothing until the root commits.
            updateCallback.accept(fluid);
        }
    };

    public SmartFluidTank(int capacity, Consumer<FluidStack> updateCallback) {
        this.capacity = capacity;
        this.updateCallback = updateCallback;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(FluidStack stack) {
        fluid = stack;
        updateCallback.accept(stack);
    }

    public int getFluidAmount() {
        return fluid.getAmount();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int index) {
        // The index is ignored, as there is only one slot.
        return FluidResource.of(fluid.getFluid());
    }

    @Override
    public long getAmountAsLong(int index) {
        return fluid.getAmount();
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        // The same capacity for every fluid.
        return capacity;
    }

    @Override
    public boolean isValid(int index, FluidResource resource) {
        return true;
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
        // Refuses empty resources, non-positive amounts, and any fluid other than the one already
        // held; an empty tank accepts any fluid.
        if (resource.isEmpty() || amount <= 0 || !isValid(index, resource)
            || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid())
            return 0;
        // Moves as much as space allows. For example, with capacity 1000 holding 800, a request
        // for 500 moves 200. A full tank returns 0 before touching the journal.
        int moved = Math.min(amount, capacity - fluid.getAmount());
        if (moved <= 0)
            return 0;
        // Taken before the change, so a revert restores the amount held before this insert.
        journal.updateSnapshots(transaction);
        fluid = new FluidStack(resource.getFluid(), fluid.getAmount() + moved);
        return moved;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
        if (resource.isEmpty() || amount <= 0 || fluid.getFluid() != resource.getFluid())
            return 0;
        // A request larger than the content is cut down, not refused; for example, holding 300 and
        // asked for 1000 moves 300.
        int moved = Math.min(amount, fluid.getAmount());
        journal.updateSnapshots(transaction);
        fluid = fluid.copyWithAmount(fluid.getAmount() - moved);
        return moved;
    }

    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag tag) {
        if (!fluid.isEmpty()) {
            // An empty tank writes no keys, and readFromNBT reads that back as empty.
            tag.putString("FluidName", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            tag.putInt("Amount", fluid.getAmount());
        }
        return tag;
    }

    public void readFromNBT(HolderLookup.Provider registries, CompoundTag tag) {
        Fluid read = tag.getString("FluidName").map(id -> BuiltInRegistries.FLUID.getValue(Identifier.parse(id))).orElse(null);
        // A missing amount reads as 0.
        fluid = read == null ? FluidStack.EMPTY : new FluidStack(read, tag.getIntOr("Amount", 0));
    }
}
