// Stand-in for NeoForge's IPayloadContext: where a received packet came from.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sender on the server, the client's own player on the client. */
    Player player();
}
