/*
 * Hooks the start of three shears methods: use, use duration and finish. use passes the player and
 * hand to LeatherCutting.startCutting and returns CONSUME when it reports a cut. getUseDuration
 * returns CUT_TICKS while LeatherCutting.canCut holds for the user and stack. finishUsingItem
 * always returns the result of LeatherCutting.finish, so the hooks share no state of their own
 * beyond the player's hands and the shears stack.
 */
package mod.workling.foundation.mixin;

import mod.workling.content.equipment.backpack.LeatherCutting;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets any shears cut leather or wool held in the other hand: the use starts a cut, lasts
 * {@link LeatherCutting#CUT_TICKS} and finishes it.
 */
@Mixin(ShearsItem.class)
public class ShearsItemMixin {

    /**
     * Injected at HEAD and cancellable: setting a return value skips the rest of the vanilla
     * method, and leaving it unset lets the vanilla method run unchanged.
     */
    @Inject(method = "use(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;", at = @At("HEAD"), cancellable = true)
    private void workling$startCutting(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Without leather or wool in the other hand the shears are used as usual.
        if (LeatherCutting.startCutting(player, hand))
            cir.setReturnValue(InteractionResult.CONSUME);
    }

    @Inject(method = "getUseDuration(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;)I", at = @At("HEAD"), cancellable = true)
    private void workling$cutDuration(ItemStack stack, LivingEntity entity, CallbackInfoReturnable<Integer> cir) {
        // When canCut is false, no value is set and the vanilla duration stands.
        if (LeatherCutting.canCut(entity, stack))
            cir.setReturnValue(LeatherCutting.CUT_TICKS);
    }

    /**
     * The value is set without any condition, so the vanilla finish never runs for shears.
     */
    @Inject(method = "finishUsingItem(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
    private void workling$finishCut(ItemStack stack, Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // Shears are only used for a cut, so every finished use is one; finish gives nothing when
        // the hands changed meanwhile.
        cir.setReturnValue(LeatherCutting.finish(stack, level, entity));
    }
}
