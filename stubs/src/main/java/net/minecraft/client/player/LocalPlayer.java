// Stand-in for the game's LocalPlayer: the player the client plays.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** Null until the client is linked to a server player. */
    public Connection connection;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
