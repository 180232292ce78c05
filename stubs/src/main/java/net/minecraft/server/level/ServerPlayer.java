// Stand-in for the game's ServerPlayer: a player on the server, linked to its client by a connection.
package net.minecraft.server.level;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.util.Prediction;
import net.minecraft.world.MenuProvider;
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
    public void openMenu(MenuProvider provider, BlockPos pos) {
        super.openMenu(provider, pos);
        if (connection != null)
            connection.openScreen(containerMenu, menuTitle, buf -> buf.writeBlockPos(pos));
    }

    /** As the game does each tick: a menu out of the player's reach closes, an open one sends its contents to the client. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            getInventory().placeItemBackInInventory(containerMenu.getCarried(), Prediction.SERVER_ONLY);
            // The menu becomes null here; in the game containerMenu falls back to the inventory
            // menu and is never null.
            containerMenu = null;
        } else if (containerMenu != null && connection != null) {
            connection.sendMenuContents(containerMenu);
        }
    }

    @Override
    public void syncData(Supplier<? extends AttachmentType<?>> type) {
        if (connection != null)
            connection.syncAttachment(type.get(), getData(type.get()));
    }

    /** Called on respawn with the player that died: the copy-on-death attachments come over. */
    public void restoreFrom(ServerPlayer oldPlayer, boolean restoreAll) {
        // restoreAll is ignored and only attachments come over here; the game's restoreFrom copies
        // more, such as inventory.
        copyAttachmentsOnDeath(oldPlayer, level().registryAccess());
    }
}
