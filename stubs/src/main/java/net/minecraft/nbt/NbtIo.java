// Stand-in for the game's NbtIo: reads a gzipped binary NBT file (the tag kinds a structure file uses).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {}

    /** The file's root compound: its type byte and its (unused) name come first. */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != 10)
            throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (CompoundTag) read(10, data);
    }

    private static Tag read(int type, DataInputStream in) throws IOException {
        // Only int, string, list and compound tags are read here; any other type byte throws
        // IOException, whereas the game's NbtIo reads every tag type.
        switch (type) {
            case 3: return new IntTag(in.readInt());
            case 8: return new StringTag(in.readUTF());
            case 9: {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--)
                    list.add(read(elementType, in));
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int child; (child = in.readByte()) != 0; )
                    compound.put(in.readUTF(), read(child, in));
                return compound;
            }
            default: throw new IOException("Unsupported tag type " + type);
        }
    }
}
