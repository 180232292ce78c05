// Stand-in for catnip's ClientNetworkHelper: sends packets from the client over its player's connection.
package net.createmod.catnip.api.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientNetworkHelper {
    public static final ClientNetworkHelper INSTANCE = new ClientNetworkHelper();

    public void sendToServer(CustomPacketPayload payload) {
        Minecraft.getInstance().player.connection.sendToServer(payload);
    }
}
