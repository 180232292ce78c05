// Stand-in for the game's ItemEntity: an item stack lying in the level.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInMixins;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower.getUUID();
    }

    /** The thrower, while it is in this server level. */
    public Entity getOwner() {
        return thrower != null && level() instanceof ServerLevel server ? server.getEntity(thrower) : null;
    }

    public void setDefaultPickUpDelay() {
        pickupDelay = 10;
    }

    public void setNoPickUpDelay() {
        pickupDelay = 0;
    }

    /**
     * Only the pickup delay counts down here, while the game's item also falls, merges with nearby
     * items and despawns with age.
     */
    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0)
            pickupDelay--;
    }

    /** A player walks over the item: once the delay is over, what fits goes into the inventory and an empty item is gone. */
    public void playerTouch(Player player) {
        // The stub has no pickup animation or stat, while the game also skips items reserved for
        // another player.
        if (level().isClientSide() || pickupDelay > 0)
            return;
        boolean added = StandInMixins.wrapOperation(this, "playerTouch", "Lnet/minecraft/world/entity/player/Inventory;add(Lnet/minecraft/world/item/ItemStack;)Z",
                args -> ((Inventory) args[0]).add((ItemStack) args[1]), player.getInventory(), item);
        if (added && item.isEmpty())
            discard();
    }
}
