// Stand-in for NeoForge's PayloadRegistrar: the codec and handler of each packet type the server receives.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        public void encode(RegistryFriendlyByteBuf buf, CustomPacketPayload payload) {
            codec.encode(buf, (T) payload);
        }

        /** Reads the packet and hands it to the handler with the player it came from. */
        public void receive(RegistryFriendlyByteBuf buf, Player sender) {
            // The context gives only the sender here, whereas NeoForge's also offers enqueueWork
            // and reply.
            handler.handle(codec.decode(buf), () -> sender);
        }
    }

    private static final Map<Identifier, Registration<?>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (TO_SERVER.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null)
            throw new IllegalStateException("Duplicate payload " + type.id());
        return this;
    }

    public static Registration<?> toServer(Identifier id) {
        Registration<?> registration = TO_SERVER.get(id);
        if (registration == null)
            throw new IllegalStateException("Unregistered payload " + id);
        return registration;
    }
}
