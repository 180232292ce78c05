// Stand-in for the game's ServerPlayer: a player on the server, linked to its client by a connection.
package net.minecraft.server.level;

import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    /** Null for a player without a client, such as a test's mock player. */
    public Connection connection;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public void syncData(Supplier<? extends AttachmentType<?>> type) {
        if (connection != null)
            connection.syncAttachment(type.get(), getData(type.get()));
    }

    /** Called on respawn with the player that died: the copy-on-death attachments come over. */
    public void restoreFrom(ServerPlayer oldPlayer, boolean restoreAll) {
        copyAttachmentsOnDeath(oldPlayer, level().registryAccess());
    }
}
