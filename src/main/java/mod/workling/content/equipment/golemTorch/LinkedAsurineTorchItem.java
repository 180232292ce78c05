/*
 * Defines the linked asurine torch item and the step that writes its chest link into the stack's
 * custom data.
 */
package mod.workling.content.equipment.golemTorch;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** An asurine torch that belongs to one golem chest, which it is tuned to by using it on the chest. */
public class LinkedAsurineTorchItem extends Item {

    public LinkedAsurineTorchItem(Properties properties) {
        super(properties);
    }

    /** Remembers the chest, with its dimension, on the stack. */
    public static void tune(ItemStack stack, ServerLevel level, BlockPos chest) {
        // Starts from a copy of any custom data already on the stack, so other keys survive and an
        // earlier link is overwritten.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.store("LinkedChest", BlockPos.CODEC, chest);
        // The dimension is kept as its identifier text, such as minecraft:overworld.
        tag.putString("LinkedDimension", level.dimension().identifier().toString());
        // A new CustomData replaces the old component; the stored tag is never changed in place.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
