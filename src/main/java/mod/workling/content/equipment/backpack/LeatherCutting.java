package mod.workling.content.equipment.backpack;

import mod.workling.AllItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Shear leather into {@link AllItems#LEATHER_STRIPS leather strips} and wool into string. Any shears may cut while
 * the leather or wool is held in the other hand.
 *
 * <p>This class is shared logic only. Client-only animation pieces live in {@link LeatherCuttingClient}.
 */
public final class LeatherCutting {

    /** How long cutting the held item takes. */
    public static final int CUT_TICKS = 32;

    /** Leather strips produced per leather cut. */
    public static final int STRIPS_PER_LEATHER = 3;

    /** String produced per wool cut. */
    public static final int STRING_PER_WOOL = 1;

    /**
     * Static helpers only; never instantiated.
     */
    private LeatherCutting() {}

    /** Whether the stack is leather or wool. */
    public static boolean isCuttable(ItemStack stack) {
        return stack.is(Items.LEATHER) || stack.is(ItemTags.WOOL);
    }

    /** What cutting one leather or wool yields. */
    public static ItemStack cutResult(ItemStack material) {
        return material.is(Items.LEATHER) ? AllItems.LEATHER_STRIPS.asStack(STRIPS_PER_LEATHER)
            : new ItemStack(Items.STRING, STRING_PER_WOOL);
    }

    /**
     * The hand holding the shears when a cut can run from {@code shears}: the other hand must hold leather or wool.
     * Any shears item works; the effect is symmetric in which hand is holding them.
     */
    public static @Nullable InteractionHand shearsHand(LivingEntity entity, ItemStack shears) {
        if (!(shears.getItem() instanceof ShearsItem) || !(entity instanceof Player player))
            return null;
        for (InteractionHand hand : InteractionHand.values()) {
            // Identity check: the shears must be the very stack in this hand, not an equal copy
            // elsewhere.
            if (player.getItemInHand(hand) == shears
                && isCuttable(player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND
                    : InteractionHand.MAIN_HAND)))
                return hand;
        }
        return null;
    }

    /**
     * True only for a player holding this exact shears stack with leather or wool in the opposite
     * hand.
     */
    public static boolean canCut(LivingEntity entity, ItemStack shears) {
        return shearsHand(entity, shears) != null;
    }

    /** Start a cut with the shears held in {@code hand}, if the other hand holds leather or wool. */
    public static boolean startCutting(Player player, InteractionHand hand) {
        // shearsHand yields either this hand or null, so any mismatch means no shears here or
        // nothing cuttable opposite.
        if (shearsHand(player, player.getItemInHand(hand)) != hand)
            return false;
        player.startUsingItem(hand);
        return true;
    }

    /**
     * Intercepts block placement of leather or wool held in {@code hand}: when shears are in the other hand, the
     * placement is swallowed and the shears start cutting instead. Reports whether an interception happened.
     */
    public static boolean cutInsteadOfPlacing(Player player, InteractionHand hand) {
        if (!isCuttable(player.getItemInHand(hand)))
            return false;
        InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        // The material hand is already known to hold leather or wool, so this only asks whether
        // the other hand holds shears.
        if (shearsHand(player, player.getItemInHand(other)) != other)
            return false;
        // Also swallow mid-cut placement attempts, without restarting (which would reset progress).
        if (!player.isUsingItem())
            player.startUsingItem(other);
        return true;
    }

    /** The leather/wool held in the other hand of a player being cut with {@code shears}. */
    private static ItemStack material(Player player, ItemStack shears) {
        // Only meaningful after canCut has passed; with no valid shears hand it falls back to the
        // main hand.
        return player.getItemInHand(
            shearsHand(player, shears) == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
    }

    /** Shared completion work: output, material input, durability and the shear sound. Returns the used item. */
    public static ItemStack finish(ItemStack shears, Level level, LivingEntity entity) {
        // Re-checked at completion because the hands may have changed during the use. If not, the
        // shears come back untouched with no output.
        if (!(entity instanceof Player player) || !canCut(player, shears))
            return shears;
        // Stacks are only changed on the server. The sound below runs on both sides: the server
        // sends it to everyone but the player, and the client plays it for the player.
        if (!level.isClientSide()) {
            // Slot, material and result must all be read before shrinking. Once the last leather
            // is used up the other hand is no longer cuttable, so shearsHand would return null.
            EquipmentSlot slot =
                shearsHand(player, shears) == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
            ItemStack material = material(player, shears);
            ItemStack strips = cutResult(material);
            material.shrink(1);
            // add takes what fits and shrinks strips by that much; the remainder is dropped.
            if (!player.getInventory().add(strips))
                player.drop(strips, false, Prediction.SERVER_ONLY);
            // One point of durability per cut, however many strips it yields.
            shears.hurtAndBreak(1, player, slot);
        }
        level.playSound(player, player.blockPosition(), SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 0.8f, 1.2f);
        return shears;
    }
}
