package mod.workling.content.equipment.backpack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;

/**
 * Grid size (columns and rows) and display style are per-item fields, so the wearable backpacks share one class
 * instead of one subclass per size. Only 3-column packs get the three auto-eat slots.
 */
public class PlayerBackpackItem extends Item {
    /** Column cap. */
    public static final int MAX_COLUMNS = 3;
    /** Row cap. */
    public static final int MAX_ROWS = 7;
    private final int columns;
    private final int rows;
    private final String style;

    public PlayerBackpackItem(Properties properties, int columns, int rows, String style) {
        super(properties);
        // The caps give at most 3 × 7 = 21 slots, which matches PlayerGear.BACKPACK_SLOTS, so a
        // grid never runs past the gear list.
        if (columns < 1 || columns > MAX_COLUMNS || rows < 1 || rows > MAX_ROWS)
            throw new IllegalArgumentException("backpack size " + columns + "x" + rows);
        this.columns = columns;
        this.rows = rows;
        this.style = style;
    }

    @Override
    public void onDestroyed(ItemEntity entity, DamageSource damageSource) {
        List<ItemStack> contents = PlayerGear.storedContents(entity.getItem());
        // With nothing stored, destruction proceeds as for any item.
        if (contents.isEmpty())
            return;

        // The contents tumble out as if the sack itself burst. If the owner is still around, salvage
        // them into their inventory first; anything that won't fit drops normally.
        entity.getItem().remove(DataComponents.CONTAINER);
        List<ItemStack> rest = new ArrayList<>();
        // Salvage needs a player owner who is alive and in the same level as the item entity.
        Player owner = entity.getOwner() instanceof Player p && p.isAlive() && p.level() == entity.level() ? p : null;
        for (ItemStack stack : contents) {
            if (owner != null)
                owner.getInventory().add(stack);
            if (!stack.isEmpty())
                rest.add(stack);
        }
        // Whatever the owner could not take spills out at the item entity.
        ItemUtils.onContainerDestroyed(entity, rest.stream());
    }

    public int columns() {
        return columns;
    }

    public int rows() {
        return rows;
    }

    /** Backpack grid slot count. */
    public int capacity() {
        return columns * rows;
    }

    /** The auto-eat slots, only on 3-column packs. */
    public int autoSlots() {
        // Any other column count gets no auto-eat slots.
        return columns == 3 ? PlayerGear.AUTO_SLOTS : 0;
    }

    /** Display style name. */
    public String style() {
        return style;
    }

    /** Right-click with an empty back slot puts the backpack on. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        PlayerGear gear = PlayerGear.of(player);
        // An occupied back slot lets the click pass, so nothing is swapped.
        if (!gear.get(PlayerGear.BACK).isEmpty())
            return InteractionResult.PASS;

        if (!level.isClientSide()) {
            // Exactly one backpack is worn; the rest of the held stack stays in the hand.
            ItemStack worn = stack.split(1);
            gear.items.set(PlayerGear.BACK, worn);
            // Restore the contents stored on the worn stack; packInto stores them again at unequip.
            PlayerGear.unpackFrom(player, worn);
            PlayerGear.changed(player);
        }
        player.playSound(SoundEvents.ARMOR_EQUIP_LEATHER.value(), 1, 1);
        return InteractionResult.SUCCESS;
    }
}
