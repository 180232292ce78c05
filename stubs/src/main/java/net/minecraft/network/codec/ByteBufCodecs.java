// Stand-in for the game's ByteBufCodecs: the basic stream codecs.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    private ByteBufCodecs() {}

    /** Sends a codec's value as its JSON text. */
    public static <B extends FriendlyByteBuf, V> StreamCodec<B, V> fromCodec(Codec<V> codec) {
        // Writes JSON text here; the game's fromCodec writes the value as an NBT tag.
        return StreamCodec.of((buf, v) -> buf.writeUtf(codec.encodeStart(JsonOps.INSTANCE, v).getOrThrow().toString()),
                buf -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(buf.readUtf())).getOrThrow());
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((buf, list) -> {
            // The size goes as a four-byte int here; the game writes a var-int.
            buf.writeInt(list.size());
            for (V v : list)
                element.encode(buf, v);
        }, buf -> {
            int size = buf.readInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++)
                list.add(element.decode(buf));
            return list;
        });
    }
}
