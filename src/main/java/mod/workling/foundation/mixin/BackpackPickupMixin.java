package mod.workling.foundation.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mod.workling.content.equipment.backpack.PlayerGear;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Routes walked-over ItemEntity stacks into the player's backpack gear
 * before the player inventory sees them.
 */
@Mixin(ItemEntity.class)
public class BackpackPickupMixin {

    @WrapOperation(
        method = "playerTouch",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;add(Lnet/minecraft/world/item/ItemStack;)Z")
    )
    private boolean workling$topUpBackpack(Inventory inventory, ItemStack stack, Operation<Boolean> original) {
        // The count is taken before any routing, so a stack that only partly fits into a backpack
        // or the inventory is still reported as picked up.
        int before = stack.getCount();
        // A picked-up backpack is tried for wearing first, so topping up can then fill the one
        // just put on.
        PlayerGear.wearPickedUpBackpack(inventory.player, stack);
        if (stack.isEmpty()) return true; // fully swallowed by a newly-worn backpack
        PlayerGear.topUpBackpack(inventory.player, stack);
        if (stack.isEmpty()) return true; // fully absorbed by a worn backpack
        boolean added = original.call(inventory, stack); // remainder goes to the player inventory
        // a shrunken stack counts as picked up even if add() reported no full placement
        return added || stack.getCount() < before;
    }
}
