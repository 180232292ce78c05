// Stand-in for the game's ContainerData: numbers a menu sends to the client beside its slots.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
