// Stand-in for the game's NbtOps: the NBT format for codecs.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    public Tag create(Object plain) {
        return switch (plain) {
            case Boolean b -> new ByteTag((byte) (b ? 1 : 0));
            case Byte b -> new ByteTag(b);
            case Integer i -> new IntTag(i);
            case Long l -> new LongTag(l);
            case Float f -> new FloatTag(f);
            case Double d -> new DoubleTag(d);
            // A Short, or any other Number type not matched above, becomes a DoubleTag here; the
            // game's NbtOps has a short tag and makes a ShortTag for a short.
            case Number n -> new DoubleTag(n.doubleValue());
            case String s -> new StringTag(s);
            case int[] a -> new IntArrayTag(a.clone());
            case List<?> list -> {
                ListTag tag = new ListTag();
                list.forEach(e -> tag.add(create(e)));
                yield tag;
            }
            case Map<?, ?> map -> {
                CompoundTag tag = new CompoundTag();
                map.forEach((k, v) -> tag.put((String) k, create(v)));
                yield tag;
            }
            default -> throw new IllegalArgumentException("Not a plain value: " + plain);
        };
    }

    public Object plain(Tag tag) {
        return switch (tag) {
            case NumericTag n -> n.box();
            case StringTag s -> s.value();
            case IntArrayTag a -> a.value().clone();
            case ListTag list -> {
                List<Object> out = new ArrayList<>();
                list.forEach(e -> out.add(plain(e)));
                yield out;
            }
            case CompoundTag c -> {
                Map<String, Object> out = new LinkedHashMap<>();
                c.keySet().forEach(k -> out.put(k, plain(c.get(k))));
                yield out;
            }
            default -> throw new IllegalArgumentException("Unknown tag " + tag);
        };
    }
}
