/*
 * After the player renderer fills its render state, swaps the four armor fields in that state for
 * what ArmorVisibility.drawn returns, only for players ArmorVisibility.hidden reports as hiding
 * armor; the entity is left unchanged, only the per-frame snapshot used for drawing differs.
 */
package mod.workling.foundation.mixin.client;

import mod.workling.content.equipment.armorVisibility.ArmorVisibility;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the armor equipment in the extracted render state with what
 * {@link ArmorVisibility} allows to be drawn for players hiding their armor.
 */
@Mixin(AvatarRenderer.class)
public class ArmorVisibilityRenderMixin {

    /**
     * TAIL placement means vanilla extraction has already written every equipment field, so these
     * replacements are not overwritten afterwards.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("TAIL"))
    private void workling$hideArmor(Avatar entity, AvatarRenderState state, float partialTicks, CallbackInfo ci) {
        if (!(entity instanceof Player player) || !ArmorVisibility.hidden(player)) return;
        state.headEquipment = ArmorVisibility.drawn(player, state.headEquipment);
        state.chestEquipment = ArmorVisibility.drawn(player, state.chestEquipment);
        state.legsEquipment = ArmorVisibility.drawn(player, state.legsEquipment);
        state.feetEquipment = ArmorVisibility.drawn(player, state.feetEquipment);
    }
}
