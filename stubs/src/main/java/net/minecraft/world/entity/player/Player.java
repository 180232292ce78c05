// Stand-in for the game's Player: inventory, abilities, food, game mode and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends Avatar {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private GameType gameMode = GameType.SURVIVAL;
    /** Every overlay message sent to this player, in order, so that a check can read it. */
    public final List<Component> overlayMessages = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    private int containerCounter;
    /** The title of the last menu opened, as the open-screen packet would carry it. */
    public Component menuTitle;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        // Only instabuild follows the mode here, while the game's switch also sets flying,
        // invulnerability and building rights.
        abilities.instabuild = gameMode == GameType.CREATIVE;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /** The main hand is the selected hotbar slot, the off hand and the armour are inventory slots too. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(inventorySlot(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(inventorySlot(slot), stack);
    }

    private int inventorySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.selected;
            case OFFHAND -> Inventory.OFFHAND_SLOT;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    /** Throws the stack into the level at the player; the player is recorded as thrower when asked. */
    public ItemEntity drop(ItemStack stack, boolean includeThrower, Prediction prediction) {
        if (stack.isEmpty())
            return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        // The stub waits 10 ticks with no throw speed, while the game's dropped stack waits 40
        // ticks before pickup and flies forward.
        entity.setDefaultPickUpDelay();
        if (includeThrower)
            entity.setThrower(this);
        level().addFreshEntity(entity);
        return entity;
    }

    /** Opens the provider's menu under the next container id. */
    public void openMenu(MenuProvider provider) {
        // The stub counts up without end, while the server player's counter wraps from 100 back to
        // 1 and the game first closes any open menu.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        menuTitle = provider.getDisplayName();
    }

    /** Opens the provider's menu; a linked client makes its own from the position, which goes with it. */
    public void openMenu(MenuProvider provider, BlockPos pos) {
        // The position is dropped here, while NeoForge writes it into the extra data sent to the
        // client.
        openMenu(provider);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
