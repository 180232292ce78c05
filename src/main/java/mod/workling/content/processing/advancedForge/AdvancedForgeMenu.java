/*
 * Lays out the forge's slots and the player's inventory, and carries the forge's numbers to the
 * client. On the server the data reads live from the block entity. On the client a plain array is
 * filled by the sync that addDataSlots sets up, and the getters read from it. Both sides wrap the
 * same forge inventory in slots; the client finds the block entity from the position in the extra
 * data. Shift-click moves stacks between the two sides by slot index.
 */
package mod.workling.content.processing.advancedForge;

import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.BUCKET_SLOT;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.FORGES;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.INPUTS_PER_FORGE;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.SLOTS;

import mod.workling.AllMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.transfer.item.ResourceHandlerSlot;

/**
 * The menu a player opens on an Advanced Forge, showing that forge: its bucket slot, each forge's inputs and output,
 * and the player's inventory. The temperature, the wind and each forge's status and progress travel to the client as
 * data slots.
 */
public class AdvancedForgeMenu extends AbstractContainerMenu {
    /** The image is taller than a chest's: each forge's status and progress sit under its slots. */
    public static final int IMAGE_HEIGHT = 184;
    /** Temperature, wind, then per forge its status, then per forge its progress in permille. */
    private static final int DATA = 2 + 2 * FORGES;

    public final AdvancedForgeBlockEntity forge;
    private final ContainerData data;

    private AdvancedForgeMenu(int containerId, Inventory playerInventory, AdvancedForgeBlockEntity forge, ContainerData data) {
        super(AllMenuTypes.ADVANCED_FORGE.get(), containerId);
        this.forge = forge;
        this.data = data;
        // quickMoveStack uses BUCKET_SLOT and SLOTS as menu indexes, so the order of the slots
        // added here must match the forge's own slot numbering, with the player's slots after
        // them.
        addForgeSlot(BUCKET_SLOT, 8, 54);
        for (int f = 0; f < FORGES; f++) {
            // Each forge is a column: its inputs stacked, its output to their right.
            for (int i = 0; i < INPUTS_PER_FORGE; i++)
                addForgeSlot(AdvancedForgeBlockEntity.inputSlot(f, i), forgeX(f), 18 + i * 18);
            // Example: forge 0's output sits at x 64 and y 36.
            addForgeSlot(AdvancedForgeBlockEntity.outputSlot(f), forgeX(f) + 20, 36);
        }
        // The player's slots start at y 102, which is 82 above the bottom of the image.
        addStandardInventorySlots(playerInventory, 8, IMAGE_HEIGHT - 82);
        // Registers the data so that the server's values are sent into the client's
        // SimpleContainerData.
        addDataSlots(data);
    }

    public static AdvancedForgeMenu create(int containerId, Inventory playerInventory, AdvancedForgeBlockEntity forge) {
        return new AdvancedForgeMenu(containerId, playerInventory, forge, new ContainerData() {
            @Override
            public int get(int index) {
                // Index 0 is temperature and 1 is wind; indexes 2 to FORGES + 1 are statuses, and
                // the rest are progress, so index 2 + FORGES is forge 0's progress.
                return index == 0 ? forge.getTemperature() : index == 1 ? forge.getWind()
                    : index < 2 + FORGES ? forge.getStatus(index - 2) : forge.getProgressPermille(index - 2 - FORGES);
            }

            @Override
            public void set(int index, int value) {}

            @Override
            public int getCount() {
                return DATA;
            }
        });
    }

    /** The client's menu, on the forge at the position the server sent. */
    public static AdvancedForgeMenu read(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // Reads the position the server wrote in openMenu, where the forge block entity is
        // expected to stand.
        AdvancedForgeBlockEntity forge = (AdvancedForgeBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos());
        return new AdvancedForgeMenu(containerId, playerInventory, forge, new SimpleContainerData(DATA));
    }

    /** Left edge of a forge's column of slots. */
    public static int forgeX(int forge) {
        // Columns are 44 apart: forge 0 at 44, forge 1 at 88.
        return 44 + forge * 44;
    }

    private void addForgeSlot(int slot, int x, int y) {
        // Each slot works directly on the forge's inventory and writes through its set method.
        addSlot(new ResourceHandlerSlot(forge.inventory, forge.inventory::set, slot, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Outputs only give.
                return !AdvancedForgeBlockEntity.isOutput(slot) && super.mayPlace(stack);
            }
        });
    }

    public int getTemperature() {
        return data.get(0);
    }

    public int getWind() {
        return data.get(1);
    }

    public int getStatus(int forge) {
        return data.get(2 + forge);
    }

    public int getProgressPermille(int forge) {
        return data.get(2 + FORGES + forge);
    }

    /** From the forge to the player; from the player a lava bucket goes to the bucket slot, anything else to the inputs. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack before = slot.getItem();
        ItemStack stack = before.copy();
        // From the forge, stacks go to the player's slots, filled from the last one backwards.
        // From the player, the input range also covers the outputs, which refuse stacks through
        // mayPlace.
        boolean moved = index < SLOTS ? moveItemStackTo(stack, SLOTS, slots.size(), true)
            : stack.is(Items.LAVA_BUCKET) ? moveItemStackTo(stack, BUCKET_SLOT, BUCKET_SLOT + 1, false)
            : moveItemStackTo(stack, BUCKET_SLOT + 1, SLOTS, false);
        // Returning EMPTY tells the caller that nothing moved.
        if (!moved)
            return ItemStack.EMPTY;
        // The copy, shrunk by what moved, is written back as what stays in the slot.
        slot.set(stack);
        return before;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks that the forge block entity is still in place and the player is close enough to
        // it.
        return Container.stillValidBlockEntity(forge, player);
    }
}
