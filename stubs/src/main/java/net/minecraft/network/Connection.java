// Stand-in for the game's network connection between a server player and its client: it carries encoded bytes.
package net.minecraft.network;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Connection {
    private final ServerPlayer server;
    private final LocalPlayer client;

    private Connection(ServerPlayer server, LocalPlayer client) {
        this.server = server;
        this.client = client;
    }

    /** Links the server player with the client's player. */
    public static Connection link(ServerPlayer server, LocalPlayer client) {
        Connection connection = new Connection(server, client);
        server.connection = connection;
        client.connection = connection;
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

    /** Writes the packet with the codec registered for its type; the server reads it and handles it for its player. */
    public void sendToServer(CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        buf.writeUtf(payload.type().id().toString());
        PayloadRegistrar.toServer(payload.type().id()).encode(buf, payload);
        PayloadRegistrar.toServer(Identifier.parse(buf.readUtf())).receive(buf, server);
    }
}
