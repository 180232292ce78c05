// Stand-in for the game's ItemUtils.
package net.minecraft.world.item;

import java.util.stream.Stream;

import net.minecraft.world.entity.item.ItemEntity;

/**
 * Spawns the stacks on a client level too, while the game spills them only on the server.
 */
public final class ItemUtils {
    private ItemUtils() {}

    /** Spills the stacks of a destroyed container item where the item entity was. */
    public static void onContainerDestroyed(ItemEntity entity, Stream<ItemStack> contents) {
        contents.forEach(stack -> entity.level().addFreshEntity(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), stack)));
    }
}
