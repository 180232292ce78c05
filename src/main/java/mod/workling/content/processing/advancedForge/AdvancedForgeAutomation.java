package mod.workling.content.processing.advancedForge;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * The Advanced Forge's item I/O from the outside: a four-slot item handler.
 *
 * <p>Slot layout — indices 0–2 are forge 0–2's output slots, extract-only;
 * index 3 is the single input, insert-only, which routes items into the
 * forges' input chambers.
 */
public final class AdvancedForgeAutomation implements ResourceHandler<ItemResource> {

    /**
     * Every index from 3 up is treated as the input slot by the getters.
     */
    private static final int INPUT = 3;

    private final AdvancedForgeBlockEntity be;

    AdvancedForgeAutomation(AdvancedForgeBlockEntity be) {
        this.be = be;
    }

    /**
     * Whether {@code side} of the part at {@code cell} of a formed forge facing
     * {@code facing} exposes the item handler.
     *
     * <p>Rules, relative to {@code facing}:
     * <ul>
     *   <li>no side, top, bottom and the front: never;</li>
     *   <li>the fan side of cells 2 and 3: never;</li>
     *   <li>clockwise side: cells with x == 1;</li>
     *   <li>counter-clockwise side: cells with x == 0;</li>
     *   <li>back: cells with z == 1.</li>
     * </ul>
     *
     * @param facing The structure's facing.
     * @param cell The part index of the addressed cell.
     * @param side The probed side; {@code null} exposes nothing.
     * @return Whether the handler is visible there.
     */
    public static boolean exposes(Direction facing, int cell, Direction side) {
        // A null side, top and bottom never expose the handler, whatever the cell.
        if (side == null || side.getAxis().isVertical())
            return false;
        if (side == facing)
            return false;
        // Cells 2 and 3 keep their fan side closed even where the x and z rules below would open
        // it.
        if ((cell == 2 || cell == 3)
                && side == AdvancedForgeStructure.fanSide(facing, cell))
            return false;
        int x = AdvancedForgeStructure.x(cell);
        int z = AdvancedForgeStructure.z(cell);
        if (side == facing.getClockWise())
            return x == 1;
        if (side == facing.getCounterClockWise())
            return x == 0;
        if (side == facing.getOpposite())
            return z == 1;
        return false;
    }

    @Override
    public int size() {
        // Three forge outputs and one shared input.
        return 4;
    }

    @Override
    public ItemResource getResource(int index) {
        if (index >= INPUT)
            return ItemResource.EMPTY; // the input slot stays opaque to extraction
        return ItemResource.of(be.inventory.getStack(AdvancedForgeBlockEntity.outputSlot(index)));
    }

    @Override
    public long getAmountAsLong(int index) {
        // The input always reads as empty, so extractors never see the items queued in the
        // chambers.
        return index >= INPUT ? 0L
                : be.inventory.getStack(AdvancedForgeBlockEntity.outputSlot(index))
                    .getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        // Outputs report 512, the same cap outputTakes uses to stop routing into a forge.
        return index >= INPUT ? resource.getMaxStackSize() : AdvancedForgeBlockEntity.OUTPUT_LIMIT;
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        // Only the input slot accepts anything, and only items that some forge recipe accepts.
        return index == INPUT && !resource.isEmpty() && accepts(resource.toStack(1));
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (index >= INPUT)
            return 0; // the input is insert-only
        return be.inventory.extract(
            AdvancedForgeBlockEntity.outputSlot(index),
            resource, amount, transaction);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        // A non-input index, an empty resource or an amount of zero or less moves nothing.
        if (index != INPUT || resource.isEmpty() || amount <= 0)
            return 0;
        ItemStack one = resource.toStack(1);
        if (!accepts(one))
            return 0;

        // Routing, only into forges whose output can still take the goal product:
        //   1. top up input slots that already hold this item;
        //   2. empty slots of non-empty chambers whose contents share the goal;
        //   3. empty slots of empty chambers.
        Level level = be.getLevel();
        ItemStack result = AdvancedForgeRecipes.singleResult(level, one);
        AdvancedForgeRecipes.ForgeRecipe multi = AdvancedForgeRecipes.multiRecipeOf(one);
        // The single-item result wins. The multi-item recipe's result is used only when the item
        // has no single result.
        ItemStack goal = !result.isEmpty() ? result
                : (multi == null ? ItemStack.EMPTY : multi.result()
                    .get());
        int left = amount;
        // Topping up comes first so a stack merges into slots already holding it before it spreads
        // into new ones.
        for (int forge = 0; forge < AdvancedForgeBlockEntity.FORGES && left > 0; forge++) { // 1
            if (!outputTakes(forge, goal))
                continue;
            for (int slot = 0; slot < AdvancedForgeBlockEntity.INPUTS_PER_FORGE && left > 0; slot++) {
                int i = AdvancedForgeBlockEntity.inputSlot(forge, slot);
                if (!be.inventory.getStack(i)
                    .isEmpty() && ItemStack.isSameItemSameComponents(be.inventory.getStack(i), one))
                    left -= be.inventory.insert(i, resource, left, transaction);
            }
        }
        for (int forge = 0; forge < AdvancedForgeBlockEntity.FORGES && left > 0; forge++) { // 2
            if (outputTakes(forge, goal) && !chamberEmpty(forge)
                && sameGoal(level, forge, one, result, multi))
                left -= intoEmptySlot(forge, resource, left, transaction);
        }
        for (int forge = 0; forge < AdvancedForgeBlockEntity.FORGES && left > 0; forge++) { // 3
            if (outputTakes(forge, goal) && chamberEmpty(forge))
                left -= intoEmptySlot(forge, resource, left, transaction);
        }
        // The count actually taken. This is 0 when no forge's output can take the goal.
        return amount - left;
    }

    private boolean accepts(ItemStack one) {
        return !AdvancedForgeRecipes.singleResult(be.getLevel(), one)
            .isEmpty()
            || AdvancedForgeRecipes.multiRecipeOf(one) != null;
    }

    /** The output is empty, or holds {@code goal} with fewer than 512 items. */
    private boolean outputTakes(int forge, ItemStack goal) {
        ItemStack out = be.inventory.getStack(AdvancedForgeBlockEntity.outputSlot(forge));
        // With an empty goal, only an empty output counts as taking it.
        return out.isEmpty() || (!goal.isEmpty()
            && ItemStack.isSameItemSameComponents(out, goal) && out.getCount() < AdvancedForgeBlockEntity.OUTPUT_LIMIT);
    }

    /** All three input slots of the chamber are empty. */
    private boolean chamberEmpty(int forge) {
        for (int slot = 0; slot < AdvancedForgeBlockEntity.INPUTS_PER_FORGE; slot++)
            if (!be.inventory.getStack(AdvancedForgeBlockEntity.inputSlot(forge, slot))
                .isEmpty())
                return false;
        return true;
    }

    /**
     * Every non-empty input slot of the chamber works towards the same goal:
     * for a single-item goal, each input yields that result; for a multi-item
     * recipe, each input belongs to the same recipe and differs from the
     * presented stack.
     */
    private boolean sameGoal(Level level, int forge, ItemStack one, ItemStack result,
            AdvancedForgeRecipes.ForgeRecipe multi) {
        for (int slot = 0; slot < AdvancedForgeBlockEntity.INPUTS_PER_FORGE; slot++) {
            ItemStack in = be.inventory.getStack(AdvancedForgeBlockEntity.inputSlot(forge, slot));
            if (in.isEmpty())
                continue;
            // Single-item goals compare the inputs' results, not the inputs themselves, so
            // different items with the same product can share a chamber.
            if (!result.isEmpty()) {
                if (!ItemStack.isSameItemSameComponents(
                    AdvancedForgeRecipes.singleResult(level, in), result))
                    return false;
            } else if (multi == null || AdvancedForgeRecipes.multiRecipeOf(in) != multi
                || ItemStack.isSameItemSameComponents(in, one))
                return false;
        }
        return true;
    }

    /** Feeds the presented item into the chamber's empty input slots. */
    private int intoEmptySlot(int forge, ItemResource resource, int amount, TransactionContext transaction) {
        int moved = 0;
        // Stops as soon as the requested amount has gone in, leaving later empty slots free.
        for (int slot = 0; slot < AdvancedForgeBlockEntity.INPUTS_PER_FORGE && moved < amount; slot++) {
            int i = AdvancedForgeBlockEntity.inputSlot(forge, slot);
            if (be.inventory.getStack(i)
                .isEmpty())
                moved += be.inventory.insert(i, resource, amount - moved, transaction);
        }
        return moved;
    }
}
