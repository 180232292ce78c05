// Stand-in for the game's RegistryFriendlyByteBuf: the buffer that packets and synced attachments are written to.
package net.minecraft.network;

/**
 * Carries no RegistryAccess here, unlike the game's buffer, which holds one for registry-based
 * codecs.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
