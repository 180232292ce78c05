package mod.workling.content.equipment.backpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mod.workling.AllAttachmentTypes;
import mod.workling.AllItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jetbrains.annotations.Nullable;

/**
 * The player's worn-equipment attachment: a head slot, a back slot for a wearable backpack, the backpack grid (sized
 * by the worn backpack item) and 3 auto-eat slots. While worn, the grid lives here; on unequip it is stored on the
 * backpack stack as its {@link DataComponents#CONTAINER}.
 */
public class PlayerGear {
    /**
     * Layout of 26 slots: 0 head, 1 back, 2–22 the grid (21 slots), 23–25 auto-eat. BACKPACK_FIRST
     * + BACKPACK_SLOTS must equal AUTO_FIRST.
     */
    public static final int HEAD = 0, BACK = 1, BACKPACK_FIRST = 2, BACKPACK_SLOTS = 21, AUTO_FIRST = 23;
    public static final int AUTO_SLOTS = 3;
    public static final int SIZE = AUTO_FIRST + AUTO_SLOTS;

    public static final Codec<PlayerGear> CODEC =
        ItemStack.OPTIONAL_CODEC.listOf().xmap(PlayerGear::new, gear -> gear.items);
    public static final MapCodec<PlayerGear> MAP_CODEC = CODEC.fieldOf("items");
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerGear> STREAM_CODEC =
        ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()).map(PlayerGear::new, gear -> gear.items);

    final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public PlayerGear() {}

    /**
     * Entries past SIZE are ignored; a shorter list leaves the remaining slots empty.
     */
    PlayerGear(List<ItemStack> list) {
        for (int i = 0; i < Math.min(SIZE, list.size()); i++)
            items.set(i, list.get(i));
    }

    public ItemStack get(int slot) {
        return items.get(slot);
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    public static PlayerGear of(Player player) {
        return player.getData(AllAttachmentTypes.PLAYER_GEAR);
    }

    /**
     * Only the server syncs; on the client this does nothing.
     */
    public static void changed(Player player) {
        if (!player.level().isClientSide())
            player.syncData(AllAttachmentTypes.PLAYER_GEAR);
    }

    public static ItemStack back(Player player) {
        return of(player).get(BACK);
    }

    /** Head accessory: a direct read of the HEAD slot. */
    public static ItemStack headAccessory(Player player) {
        return of(player).get(HEAD);
    }

    public static @Nullable PlayerBackpackItem backpack(Player player) {
        return back(player).getItem() instanceof PlayerBackpackItem pack ? pack : null;
    }

    /** Grid size of the worn backpack; 0 without one. */
    public static int capacity(Player player) {
        PlayerBackpackItem pack = backpack(player);
        return pack == null ? 0 : pack.capacity();
    }

    /** The worn backpack's auto-eat slots; none without one. */
    public static int autoSlots(Player player) {
        PlayerBackpackItem pack = backpack(player);
        return pack == null ? 0 : pack.autoSlots();
    }

    public static boolean isAutoSlot(int slot) {
        return slot >= AUTO_FIRST && slot < SIZE;
    }

    /**
     * Can anything go in this slot right now? Auto-eat slots need a worn pack that has them; backpack slots must lie
     * within the worn pack's grid.
     */
    public static boolean isOpenGearSlot(Player player, int slot) {
        if (isAutoSlot(slot))
            return slot - AUTO_FIRST < autoSlots(player);
        // Head and back are always open. A grid slot is open while inside the worn pack's
        // capacity, e.g. a 2×3 pack opens slots 2–7.
        return slot < BACKPACK_FIRST || slot - BACKPACK_FIRST < capacity(player);
    }

    /**
     * What may rest in each slot. Head holds goggles; back holds only a backpack; the grid and auto-eat slots take any
     * item except a backpack.
     */
    public static boolean mayHold(int slot, ItemStack stack) {
        if (stack.isEmpty())
            return true;
        if (slot == HEAD)
            return AllItems.GOGGLES.isIn(stack);
        if (slot == BACK)
            return stack.getItem() instanceof PlayerBackpackItem;
        return !(stack.getItem() instanceof PlayerBackpackItem);
    }

    /* Worn backpack <-> stack container, moved on equip / unequip. */

    static void packInto(Player player, ItemStack backpack) {
        if (!(backpack.getItem() instanceof PlayerBackpackItem))
            return;
        NonNullList<ItemStack> items = of(player).items;
        // Gets SIZE - BACKPACK_FIRST = 24 entries: the 21 grid slots plus the 3 auto-eat slots, in
        // slot order.
        List<ItemStack> contents = new ArrayList<>(BACKPACK_SLOTS + AUTO_SLOTS);
        boolean any = false;
        // Auto-eat slots included.
        for (int i = BACKPACK_FIRST; i < SIZE; i++) {
            ItemStack stack = items.get(i);
            contents.add(stack);
            any |= !stack.isEmpty();
            items.set(i, ItemStack.EMPTY);
        }
        // A pack with nothing stored gets no container component.
        if (any)
            backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
    }

    static void unpackFrom(Player player, ItemStack backpack) {
        // Removed rather than read, so the contents move onto the player and are not also left on
        // the stack.
        ItemContainerContents stored = backpack.remove(DataComponents.CONTAINER);
        if (stored == null)
            return;
        NonNullList<ItemStack> contents = NonNullList.withSize(SIZE - BACKPACK_FIRST, ItemStack.EMPTY);
        stored.copyInto(contents);
        NonNullList<ItemStack> items = of(player).items;
        for (int i = 0; i < contents.size(); i++) {
            ItemStack stack = contents.get(i);
            if (stack.isEmpty())
                continue;
            ItemStack old = items.get(BACKPACK_FIRST + i);
            // A stored item displaces whatever already occupies that slot into the inventory, or
            // drops it. Empty stored entries leave the slot as it is.
            if (!old.isEmpty())
                giveOrDrop(player, old);
            items.set(BACKPACK_FIRST + i, stack);
        }
    }

    /** Copies of the non-empty stacks stored on a backpack stack. */
    public static List<ItemStack> storedContents(ItemStack backpack) {
        ItemContainerContents stored = backpack.get(DataComponents.CONTAINER);
        return stored == null ? List.of() : stored.nonEmptyItemCopyStream().toList();
    }

    /** The inventory gets what fits, the rest is dropped. */
    static void giveOrDrop(Player player, ItemStack stack) {
        // add shrinks the stack by what fit; only a non-empty remainder is dropped.
        if (!player.getInventory().add(stack) && !stack.isEmpty())
            player.drop(stack, false, Prediction.SERVER_ONLY);
    }

    /**
     * The one watch point for the back slot: store the grid in the old pack on the way out, open the new one on the
     * way in. A non-pack over no-pack is a no-op.
     */
    static void backChanged(Player player, ItemStack old, ItemStack now) {
        // Writing back the same or an equal stack is a no-op. Packing must come first: unpacking
        // the new pack over a full grid would push the old grid out to the inventory.
        if (old == now || (ItemStack.isSameItemSameComponents(old, now) && old.getCount() == now.getCount()))
            return;
        packInto(player, old);
        if (now.getItem() instanceof PlayerBackpackItem)
            unpackFrom(player, now);
    }

    /** A container view over the player's live gear list. */
    public static Container container(Player player) {
        return new GearContainer(player);
    }

    /** Pickup auto-equip: a picked-up backpack is worn if the back slot is free. */
    public static boolean wearPickedUpBackpack(Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof PlayerBackpackItem))
            return false;
        PlayerGear gear = of(player);
        if (!gear.get(BACK).isEmpty())
            return false;
        // One pack is worn; the rest of the pickup stays in stack for the caller.
        ItemStack worn = stack.split(1);
        gear.items.set(BACK, worn);
        unpackFrom(player, worn);
        changed(player);
        return true;
    }

    /**
     * Moves as much of a stackable pickup as fits into the inventory's matching partial stacks, then tops up matching
     * stacks in the worn backpack's grid. Returns the count moved into the backpack.
     */
    public static int topUpBackpack(Player player, ItemStack stack) {
        int capacity = capacity(player);
        // Unstackable pickups never go into the worn pack's grid.
        if (stack.isEmpty() || capacity <= 0 || !stack.isStackable())
            return 0;

        // First into the inventory's partial stacks of the same item.
        Inventory inv = player.getInventory();
        boolean invChanged = false;
        // Runs until the pickup is used up or no partial stack remains. The move <= 0 break guards
        // against looping on a slot that reports space but has none.
        for (int slot; !stack.isEmpty() && (slot = inv.getSlotWithRemainingSpace(stack)) != -1;) {
            ItemStack target = inv.getItem(slot);
            int move = Math.min(stack.getCount(), inv.getMaxStackSize(target) - target.getCount());
            if (move <= 0)
                break;
            target.grow(move);
            // Gives the topped-up stack the pickup pop animation.
            target.setPopTime(5);
            stack.shrink(move);
            invChanged = true;
        }
        if (invChanged)
            inv.setChanged();

        // Leftovers top up stacks already in the worn pack's grid.
        PlayerGear gear = of(player);
        int moved = 0;
        // Only open grid slots are topped up, never the auto-eat slots. Only existing matching
        // stacks grow; empty slots are never filled.
        for (int i = BACKPACK_FIRST; i < BACKPACK_FIRST + capacity && !stack.isEmpty(); i++) {
            ItemStack target = gear.items.get(i);
            if (target.isEmpty() || !ItemStack.isSameItemSameComponents(target, stack))
                continue;
            int move = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
            if (move > 0) {
                target.grow(move);
                stack.shrink(move);
                moved += move;
            }
        }
        if (moved > 0)
            changed(player);
        // Counts only what went into the backpack, not into the inventory.
        return moved;
    }

    /**
     * Per thread, so the client and server threads never see each other's flag.
     */
    private static final ThreadLocal<Boolean> COLLECTING = ThreadLocal.withInitial(() -> false);

    /** True while {@link #collecting} is running on this thread. */
    public static boolean isCollecting() {
        return COLLECTING.get();
    }

    /** Runs {@code action} with {@link #isCollecting} set, restoring the previous state afterwards. */
    public static <T> T collecting(Supplier<T> action) {
        // The previous value is restored, not false, so a nested call keeps the outer flag set.
        boolean was = COLLECTING.get();
        COLLECTING.set(true);
        try {
            return action.get();
        } finally {
            COLLECTING.set(was);
        }
    }

    /**
     * Empties gear slots that are closed or hold an item they may not hold, moving those items into the inventory.
     * Whatever doesn't fit is dropped; returns copies of the dropped stacks.
     */
    public static List<ItemStack> enforce(Player player) {
        List<ItemStack> moved = new ArrayList<>();
        Inventory inv = player.getInventory();
        PlayerGear gear = of(player);
        boolean gearChanged = false;

        // Closed slots are emptied whatever they hold; head and back are checked by item kind
        // below.
        for (int i = BACKPACK_FIRST; i < SIZE; i++) {
            if (isOpenGearSlot(player, i))
                continue;
            ItemStack stack = gear.items.get(i);
            if (!stack.isEmpty()) {
                gear.items.set(i, ItemStack.EMPTY);
                moved.add(stack);
                gearChanged = true;
            }
        }
        for (int i = HEAD; i <= BACK; i++) {
            ItemStack stack = gear.items.get(i);
            if (!stack.isEmpty() && !mayHold(i, stack)) {
                gear.items.set(i, ItemStack.EMPTY);
                moved.add(stack);
                gearChanged = true;
            }
        }
        // The gear is synced before the items go to the inventory.
        if (gearChanged)
            changed(player);
        List<ItemStack> dropped = new ArrayList<>();
        for (ItemStack stack : moved) {
            inv.add(stack);
            // Whatever the inventory couldn't take is dropped.
            if (!stack.isEmpty()) {
                // Copied before the drop, which hands the stack itself to the world.
                dropped.add(stack.copy());
                player.drop(stack, false, Prediction.SERVER_ONLY);
            }
        }
        if (!moved.isEmpty())
            inv.setChanged();
        return dropped;
    }

    /**
     * Eat one auto-eat item when hungry. Food is only eaten if it doesn't overfeed, unless the player is hurt.
     */
    public static boolean autoEat(Player player) {
        int auto = autoSlots(player);
        if (auto <= 0 || player.isSpectator() || player.isCreative())
            return false;

        PlayerGear gear = of(player);
        // The food bar is full at 20; nothing is eaten when it is full.
        int missing = 20 - player.getFoodData().getFoodLevel();
        if (missing <= 0)
            return false;

        // A hurt player may be overfed, presumably so healing isn't held back.
        boolean hurt = player.getHealth() < player.getMaxHealth();
        // Only the pack's open auto-eat slots are tried, in slot order, and at most one item is
        // eaten per call.
        for (int i = AUTO_FIRST; i < AUTO_FIRST + auto; i++) {
            ItemStack stack = gear.items.get(i);
            FoodProperties food = stack.get(DataComponents.FOOD);
            if (food == null || food.nutrition() <= 0)
                continue;
            // Never overfeed unless hurt.
            if (!hurt && food.nutrition() > missing)
                continue;

            // Eating may return a different stack, such as a container left behind. It fills the
            // slot if the food ran out, otherwise it goes to the inventory or is dropped.
            ItemStack left = stack.finishUsingItem(player.level(), player);
            if (left != stack) {
                if (stack.isEmpty()) {
                    gear.items.set(i, left);
                } else if (!left.isEmpty() && !player.getInventory().add(left)) {
                    player.drop(left, false, Prediction.SERVER_ONLY);
                }
            } else if (stack.isEmpty()) {
                gear.items.set(i, ItemStack.EMPTY);
            }
            changed(player);
            return true;
        }
        return false;
    }

    /* Container projection — menu/packet wiring only; logic lives in the attachment. */

    static class GearContainer implements Container {
        private final Player player;

        GearContainer(Player player) {
            this.player = player;
        }

        /**
         * Reads the attachment afresh on every access instead of holding the list.
         */
        private NonNullList<ItemStack> items() {
            return of(player).items;
        }

        @Override
        public int getContainerSize() {
            // Always exposes all SIZE slots, whatever pack is worn.
            return SIZE;
        }

        @Override
        public boolean isEmpty() {
            return of(player).isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            return items().get(slot);
        }

        @Override
        public ItemStack removeItem(int slot, int count) {
            ItemStack stack = ContainerHelper.removeItem(items(), slot, count);
            // A backpack taken off the back takes the grid contents with it.
            if (slot == BACK && !stack.isEmpty())
                packInto(player, stack);
            if (!stack.isEmpty())
                setChanged();
            return stack;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            ItemStack stack = ContainerHelper.takeItem(items(), slot);
            // packInto ignores non-packs, so taking an empty back slot changes nothing. This path
            // does not sync.
            if (slot == BACK)
                packInto(player, stack);
            return stack;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            // The old stack is captured before the overwrite so backChanged can pack the grid into
            // it.
            ItemStack old = items().get(slot);
            items().set(slot, stack);
            if (slot == BACK)
                backChanged(player, old, stack);
            setChanged();
        }

        @Override
        public void setChanged() {
            changed(player);
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // Checks only the item kind, not whether the slot is currently open.
            return mayHold(slot, stack);
        }

        @Override
        public void clearContent() {
            // Clears every slot, grid included, without storing anything on the worn pack.
            items().clear();
            setChanged();
        }
    }

}
