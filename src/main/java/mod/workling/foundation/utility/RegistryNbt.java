/*
 * Wraps NbtOps in the registry-aware serialization context of a RegistryAccess, so codecs that
 * refer to registry entries can encode and decode through it.
 */
package mod.workling.foundation.utility;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/** NBT coding that can look up the level's registries, for data stored on items and in chests. */
public class RegistryNbt {

	public static DynamicOps<Tag> ops(RegistryAccess registries) {
		return registries.createSerializationContext(NbtOps.INSTANCE);
	}
}
