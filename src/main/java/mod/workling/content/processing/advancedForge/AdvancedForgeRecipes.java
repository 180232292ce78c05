package mod.workling.content.processing.advancedForge;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import mod.workling.AllItems;
import mod.workling.foundation.recipe.RecipeFinder;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * The advanced forge's recipe set. Pure logic on vanilla stacks, falling back
 * to vanilla smelting for items the forge has no recipe of its own for.
 */
public final class AdvancedForgeRecipes {
    public static final int TIER_I = 0;
    public static final int TIER_II = 1;
    public static final int TIER_III = 2;

    /** Fixed smelt time, in ticks. */
    public static final int FORGE_TIME = 200;

    private AdvancedForgeRecipes() {
    }

    /** A forge recipe. {@code inputs} has 2+ entries for a multi-item recipe, or exactly 1 for a smelt-via-forge passthrough. */
    public record ForgeRecipe(List<Supplier<? extends Item>> inputs, Supplier<ItemStack> result, int tier, int time) {
    }

    /** The forge's own recipes; the first one that matches wins. */
    public static final List<ForgeRecipe> RECIPES = List.of(
        new ForgeRecipe(List.of(AllItems.RAW_RADIANCE::get), AllItems.REFINED_RADIANCE::asStack, TIER_II, FORGE_TIME),
        new ForgeRecipe(List.of(AllItems.RAW_SHADOW::get), AllItems.SHADOW_STEEL::asStack, TIER_II, FORGE_TIME),
        new ForgeRecipe(List.of(AllItems.SHADOW_STEEL::get, AllItems.REFINED_RADIANCE::get, () -> Items.IRON_INGOT), AllItems.PRISMATIC_ALLOY::asStack, TIER_III, FORGE_TIME));

    /**
     * @param slots the input slot indices to consume for one operation
     */
    public record Match(int[] slots, ItemStack result, int tier, int time) {
        /** True if {@code other} is the same operation — same slots, same result. */
        public boolean sameAs(@Nullable Match other) {
            // Slot order matters to Arrays.equals. The result's count is not compared.
            return other != null && Arrays.equals(slots, other.slots) && ItemStack.isSameItemSameComponents(result, other.result);
        }
    }

    /**
     * Finds what the forge will do, or {@code null} for nothing.
     * Multi-item alloying wins over single-item smelting; among multi-item
     * recipes the first match in order wins. For single-item smelting, further
     * input slots producing the same result are combined, capped by the output
     * stack having room. Pure — never mutates the inventory.
     */
    public static @Nullable Match find(Level level, AdvancedForgeBlockEntity.ForgeInventory inv, int forge, ItemStack output) {
        // Each forge owns three input slots, and the slot indices come from the block entity.
        int[] in = new int[AdvancedForgeBlockEntity.INPUTS_PER_FORGE];
        for (int i = 0; i < in.length; i++) in[i] = AdvancedForgeBlockEntity.inputSlot(forge, i);

        for (ForgeRecipe r : RECIPES) {
            // Single-input recipes are passthrough smelts, handled in the second pass below.
            if (r.inputs.size() < 2) continue;
            // The returned slots line up with the order of r.inputs, and no slot is claimed twice.
            int[] slots = take(inv, in, r.inputs);
            if (slots == null) continue;
            ItemStack result = r.result.get();
            // A recipe whose result cannot join the output falls through to the next recipe rather
            // than blocking the forge.
            if (fits(output, result)) return new Match(slots, result, r.tier, r.time);
        }

        // Only the first slot that yields a fitting result starts an operation. Later slots join
        // it only if they produce the same stack.
        for (int i = 0; i < in.length; i++) {
            Match first = single(level, inv.getStack(in[i]));
            if (first == null || !fits(output, first.result)) continue;
            int[] slots = new int[in.length];
            int n = 0;
            int tier = first.tier;
            int time = first.time;
            slots[n++] = in[i];
            for (int j = i + 1; j < in.length; j++) {
                Match other = single(level, inv.getStack(in[j]));
                // Slots are combined only when each produces the same item, components and count
                // per smelt.
                if (other == null || !ItemStack.isSameItemSameComponents(other.result, first.result) || other.result.getCount() != first.result.getCount()) continue;
                // Stops at the first slot that would overflow the output. Example: 510 ingots in
                // the output and 1 per smelt means one slot gives 511, two give 512, and a third
                // would give 513, so it breaks.
                if (!fits(output, first.result.copyWithCount(first.result.getCount() * (n + 1)))) break;
                slots[n++] = in[j];
                // A combined operation runs at the highest tier and the longest time of its parts.
                tier = Math.max(tier, other.tier);
                time = Math.max(time, other.time);
            }
            // Trims the unused tail, and the result is the per-slot count times the number of
            // slots.
            return new Match(Arrays.copyOf(slots, n), first.result.copyWithCount(first.result.getCount() * n), tier, time);
        }
        return null;
    }

    /** The 1-in smelt (or forge passthrough) for a single stack, or {@code null}. */
    private static @Nullable Match single(Level level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        for (ForgeRecipe r : RECIPES) {
            // The forge's own 1-in recipes take precedence over vanilla smelting.
            if (r.inputs.size() == 1 && stack.is(r.inputs.get(0).get()))
                return new Match(new int[0], r.result.get(), r.tier, r.time);
        }
        // Items used by the forge's own recipes never fall back to vanilla smelting.
        if (isForgeInput(stack)) return null;
        Optional<RecipeHolder<SmeltingRecipe>> recipe = RecipeFinder.find(RecipeType.SMELTING, new SingleRecipeInput(stack), level);
        if (recipe.isEmpty()) return null;
        ItemStack result = recipe.get().value().assemble(new SingleRecipeInput(stack));
        // Cooking time is clamped to at least one tick, and vanilla smelts always count as TIER_I.
        // The empty slots array is filled in by find.
        return result.isEmpty() ? null : new Match(new int[0], result, TIER_I, Math.max(1, recipe.get().value().cookingTime()));
    }

    /** Claims one matching stack per input of {@code inputs}, or {@code null} if they aren't all present. */
    private static int @Nullable [] take(AdvancedForgeBlockEntity.ForgeInventory inv, int[] in, List<Supplier<? extends Item>> inputs) {
        int[] slots = new int[inputs.size()];
        // Marks claimed slots so that a recipe listing the same item twice needs two separate
        // stacks.
        boolean[] used = new boolean[in.length];
        for (int k = 0; k < inputs.size(); k++) {
            Item want = inputs.get(k).get();
            boolean found = false;
            for (int i = 0; i < in.length; i++) {
                // Matching is by item only, and one stack is claimed per input whatever its count.
                if (used[i] || !inv.getStack(in[i]).is(want)) continue;
                used[i] = true;
                slots[k] = in[i];
                found = true;
                break;
            }
            if (!found) return null;
        }
        return slots;
    }

    private static boolean isForgeInput(ItemStack stack) {
        for (ForgeRecipe r : RECIPES)
            for (Supplier<? extends Item> s : r.inputs)
                if (stack.is(s.get())) return true;
        return false;
    }

    /** True when {@code result} can join {@code output}. */
    static boolean fits(ItemStack output, ItemStack result) {
        if (result.isEmpty()) return false;
        if (output.isEmpty()) return true;
        // The output may grow to 512 items, beyond the normal stack size.
        return ItemStack.isSameItemSameComponents(output, result)
            && output.getCount() + result.getCount() <= AdvancedForgeBlockEntity.OUTPUT_LIMIT;
    }

    /** What smelting {@code stack} alone produces, or EMPTY. */
    public static ItemStack singleResult(Level level, ItemStack stack) {
        Match m = single(level, stack);
        return m == null ? ItemStack.EMPTY : m.result;
    }

    /** The multi-item recipe that {@code stack} contributes to, or {@code null}. */
    public static @Nullable ForgeRecipe multiRecipeOf(ItemStack stack) {
        // Only multi-item recipes are searched. An item used by several of them reports the first
        // in RECIPES order.
        for (ForgeRecipe r : RECIPES)
            if (r.inputs.size() > 1)
                for (Supplier<? extends Item> s : r.inputs) if (stack.is(s.get())) return r;
        return null;
    }
}
