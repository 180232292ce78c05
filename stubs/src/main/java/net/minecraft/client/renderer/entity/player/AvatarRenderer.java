// Stand-in for the game's AvatarRenderer: extracts a humanoid's render state. Nothing is drawn.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.fml.loading.StandInMixins;

public class AvatarRenderer {
    /** Copies the worn equipment into the state. */
    public void extractRenderState(Avatar avatar, AvatarRenderState state, float partialTicks) {
        state.headEquipment = avatar.getItemBySlot(EquipmentSlot.HEAD).copy();
        state.chestEquipment = avatar.getItemBySlot(EquipmentSlot.CHEST).copy();
        state.legsEquipment = avatar.getItemBySlot(EquipmentSlot.LEGS).copy();
        state.feetEquipment = avatar.getItemBySlot(EquipmentSlot.FEET).copy();
        StandInMixins.injectTail(this, "extractRenderState",
                "(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", avatar, state, partialTicks);
    }
}
