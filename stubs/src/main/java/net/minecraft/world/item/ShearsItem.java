// Stand-in for the game's ShearsItem. Its use hooks are where mixins may inject.
package net.minecraft.world.item;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInMixins;

/**
 * Has no mining speed, no durability loss on breaking blocks and no trimming of growing plants,
 * unlike the game's shears. Apart from the three hooks, only Item behaviour remains.
 */
public class ShearsItem extends Item {
    public ShearsItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        CallbackInfoReturnable<InteractionResult> info = StandInMixins.injectHead(this, "use",
                "(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;",
                level, player, hand);
        return info.isCancelled() ? info.getReturnValue() : super.use(level, player, hand);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        CallbackInfoReturnable<Integer> info = StandInMixins.injectHead(this, "getUseDuration",
                "(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;)I", stack, entity);
        return info.isCancelled() ? info.getReturnValue() : super.getUseDuration(stack, entity);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        CallbackInfoReturnable<ItemStack> info = StandInMixins.injectHead(this, "finishUsingItem",
                "(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/item/ItemStack;",
                stack, level, entity);
        return info.isCancelled() ? info.getReturnValue() : super.finishUsingItem(stack, level, entity);
    }
}
