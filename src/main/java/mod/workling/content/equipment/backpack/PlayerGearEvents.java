/*
 * Runs server-side gear upkeep for each player. On login, and then every CHECK_INTERVAL ticks,
 * check applies PlayerGear.enforce, shows the number of stacks it dropped and runs every inventory
 * stack through WoodTint.normalize. The tick handler also calls PlayerGear.autoEat every
 * AUTO_EAT_INTERVAL ticks. On death, unless keepInventory is on, the gear slots are emptied into
 * the death drops and PlayerGear.changed is called once.
 */
package mod.workling.content.equipment.backpack;

import java.util.List;

import mod.workling.content.logistics.WoodTint;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class PlayerGearEvents {

    public static final int CHECK_INTERVAL = 10;
    /**
     * Both values are tick counts. Because 20 is a multiple of 10, autoEat runs on every second
     * check (tickCount 20, 40, 60), while ticks 10, 30 and 50 run only the check.
     */
    public static final int AUTO_EAT_INTERVAL = 20;

    private PlayerGearEvents() {
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        check(event.getEntity());
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide() || player.tickCount % CHECK_INTERVAL != 0)
            return;
        check(player);
        if (player.tickCount % AUTO_EAT_INTERVAL == 0)
            PlayerGear.autoEat(player);
    }

    /**
     * Enforces the gear rules, telling the player how many stacks were dropped, and
     * normalizes the wood tint of every inventory stack.
     */
    private static void check(Player player) {
        // onLogin has no side filter of its own, so the client and spectator guard sits here and
        // not in the callers.
        if (player.level().isClientSide() || player.isSpectator())
            return;

        List<ItemStack> dropped = PlayerGear.enforce(player);
        if (!dropped.isEmpty())
            player.sendOverlayMessage(Component.translatable("workling.backpack.dropped", dropped.size()));

        Inventory inv = player.getInventory();
        boolean normalized = false;
        for (int i = 0; i < inv.getContainerSize(); i++)
            normalized |= WoodTint.normalize(inv.getItem(i));
        if (normalized)
            inv.setChanged();
    }

    /**
     * Unless keepInventory is on, every gear slot is emptied into the death drops.
     */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Player player) || !(player.level() instanceof ServerLevel level))
            return;
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY))
            return;

        PlayerGear gear = PlayerGear.of(player);

        // Packed into the Pack slot's item first, then every slot is dropped.
        PlayerGear.packInto(player, gear.items.get(PlayerGear.BACK));

        for (int i = 0; i < PlayerGear.SIZE; i++) {
            ItemStack stack = gear.items.get(i);
            if (stack.isEmpty())
                continue;
            // The slot is emptied before the stack goes to the ItemEntity, so the stack is held
            // only by the drop.
            gear.items.set(i, ItemStack.EMPTY);

            ItemEntity entity = new ItemEntity(level, player.getX(), player.getY(), player.getZ(), stack);
            entity.setDefaultPickUpDelay();
            event.getDrops().add(entity);
        }
        PlayerGear.changed(player);
    }
}
