// Stand-in for the game's network connection between a server player and its client: it carries encoded bytes.
package net.minecraft.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Both ends live in one process here: each method writes a buffer and reads it straight back on
 * the other side in the same call, so the change is seen before the method returns, whereas the
 * game's Connection sends packets over a network channel and handles them later on the receiving
 * side.
 */
public class Connection {
    private final ServerPlayer server;
    private final LocalPlayer client;

    private Connection(ServerPlayer server, LocalPlayer client) {
        this.server = server;
        this.client = client;
    }

    /** Links the server player with the client's player; the player joins, and its synced attachments go over. */
    public static Connection link(ServerPlayer server, LocalPlayer client) {
        Connection connection = new Connection(server, client);
        server.connection = connection;
        client.connection = connection;
        server.syncAllData();
        return connection;
    }

    /** Writes the attachment with its sync codec, then reads it on the client's player. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void syncAttachment(AttachmentType<?> type, Object value) {
        AttachmentType raw = type;
        if (type.syncCodec() == null)
            return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        buf.writeUtf(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString());
        raw.syncCodec().encode(buf, value);
        AttachmentType received = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(buf.readUtf()));
        client.setData(received, received.syncCodec().decode(buf));
    }

    /** The client makes a menu of the same type from the extra data, then opens the screen registered for that type. */
    public void openScreen(AbstractContainerMenu menu, Component title, Consumer<RegistryFriendlyByteBuf> extraData) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        client.containerMenu = menu.getType().create(menu.containerId, client.getInventory(), buf);
        Minecraft.getInstance().gui.setScreen(MenuScreens.create(client.containerMenu, client.getInventory(), title));
    }

    /** The menu's slots and data go to the client's menu of the same id. */
    public void sendMenuContents(AbstractContainerMenu menu) {
        if (client.containerMenu == null || client.containerMenu.containerId != menu.containerId)
            return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        menu.writeContents(buf);
        client.containerMenu.readContents(buf);
    }

    /** Writes the packet with the codec registered for its type; the server reads it and handles it for its player. */
    public void sendToServer(CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        buf.writeUtf(payload.type().id().toString());
        PayloadRegistrar.toServer(payload.type().id()).encode(buf, payload);
        PayloadRegistrar.toServer(Identifier.parse(buf.readUtf())).receive(buf, server);
    }
}
