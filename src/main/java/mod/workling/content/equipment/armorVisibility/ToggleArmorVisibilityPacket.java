/*
 * Empty payload sent by the armour toggle tab. Its unit codec writes no bytes and always decodes
 * to INSTANCE. On the server, handle flips the sending player's armour-hidden flag.
 */
package mod.workling.content.equipment.armorVisibility;

import io.netty.buffer.ByteBuf;

import mod.workling.AllPackets;

import net.createmod.catnip.api.network.SelfHandlingPayload;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Toggles the sender's armour visibility on the server. */
public record ToggleArmorVisibilityPacket() implements SelfHandlingPayload {

    public static final ToggleArmorVisibilityPacket INSTANCE = new ToggleArmorVisibilityPacket();
    public static final StreamCodec<ByteBuf, ToggleArmorVisibilityPacket> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return AllPackets.TOGGLE_ARMOR_VISIBILITY.getType();
    }

    @Override
    public void handle(ServerPlayer player) {
        // The flag is flipped from its current server value, so two clicks in quick succession
        // cancel each other out.
        ArmorVisibility.toggle(player);
    }
}
