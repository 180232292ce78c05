// Stand-in for NeoForge's AttachmentHolder: keeps attachment values and saves them through their codecs.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> t.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        // Null is stored as is here, while NeoForge's setData rejects null data.
        T old = (T) attachments.put(type, data);
        // A synced value that is set goes to the clients at once; one changed in place is sent by syncData.
        if (type.syncCodec != null)
            syncData(() -> type);
        return old;
    }

    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    /** Sends every synced value to the clients, as the game does when a player joins. */
    public void syncAllData() {
        attachments.keySet().stream().filter(type -> type.syncCodec != null).forEach(type -> syncData(() -> type));
    }

    /** Every serializable value its predicate accepts, keyed by the type's id; null when nothing is written. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public CompoundTag serializeAttachments(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            AttachmentType raw = type;
            if (type.codec != null && raw.shouldSerialize.test(value)) {
                Map<String, Object> fields = new LinkedHashMap<>();
                raw.codec.encode(value, fields);
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), NbtOps.INSTANCE.create(fields));
            }
        });
        return tag.isEmpty() ? null : tag;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void deserializeAttachments(HolderLookup.Provider registries, CompoundTag tag) {
        for (String key : tag.keySet()) {
            AttachmentType type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(key));
            if (type != null && type.codec != null)
                attachments.put(type, type.codec.decode((Map<String, Object>) NbtOps.INSTANCE.plain(tag.get(key))));
        }
    }

    /** Brings over the copy-on-death values of a holder that died, as a fresh copy made through their codecs. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void copyAttachmentsOnDeath(AttachmentHolder from, HolderLookup.Provider registries) {
        from.attachments.forEach((type, value) -> {
            AttachmentType raw = type;
            if (type.copyOnDeath) {
                Map<String, Object> fields = new LinkedHashMap<>();
                raw.codec.encode(value, fields);
                attachments.put(type, raw.codec.decode(fields));
            }
        });
    }
}
