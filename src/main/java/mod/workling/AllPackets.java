/*
 * Declares each client-to-server packet as an enum constant whose payload type id comes from the
 * constant's name, and registers them all when NeoForge asks for payload handlers. Every handler
 * passes the sending player to the payload's own handle method.
 */
package mod.workling;

import java.util.Locale;

import mod.workling.content.equipment.armorVisibility.ToggleArmorVisibilityPacket;

import net.createmod.catnip.api.network.SelfHandlingPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The mod's packets, each with its type (named after the constant) and stream codec. All of them are sent by the
 * client and handle themselves on the server for the player who sent them.
 */
public enum AllPackets {
    /**
     * Renaming this constant changes its payload id, which client and server must share.
     */
    TOGGLE_ARMOR_VISIBILITY(ToggleArmorVisibilityPacket.STREAM_CODEC);

    /**
     * Keeps the type and codec together, so both are bound to the same payload class T.
     */
    private final Packet<?> packet;

    <T extends SelfHandlingPayload> AllPackets(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // Locale.ROOT keeps lowercasing independent of the system locale; TOGGLE_ARMOR_VISIBILITY
        // becomes toggle_armor_visibility under the mod's namespace.
        packet = new Packet<>(new CustomPacketPayload.Type<>(Workling.asResource(name().toLowerCase(Locale.ROOT))), codec);
    }

    public CustomPacketPayload.Type<?> getType() {
        return packet.type();
    }

    private record Packet<T extends SelfHandlingPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        void register(PayloadRegistrar registrar) {
            // playToServer handlers run only for packets the server received, so the context's
            // player is a ServerPlayer.
            registrar.playToServer(type, codec, (payload, context) -> payload.handle((ServerPlayer) context.player()));
        }
    }

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, event -> {
            // The registrar carries version "1", which both sides must agree on for these packets.
            PayloadRegistrar registrar = event.registrar("1");
            for (AllPackets packet : values())
                packet.packet.register(registrar);
        });
    }
}
