// Stand-in for the game's AvatarRenderState: what a humanoid is drawn with, extracted before drawing.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class AvatarRenderState {
    public ItemStack headEquipment = ItemStack.EMPTY;
    public ItemStack chestEquipment = ItemStack.EMPTY;
    public ItemStack legsEquipment = ItemStack.EMPTY;
    public ItemStack feetEquipment = ItemStack.EMPTY;
}
