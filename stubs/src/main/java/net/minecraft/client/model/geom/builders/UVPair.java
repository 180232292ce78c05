// Stand-in for the game's UVPair: a U and a V packed into one long (U high, V low).
package net.minecraft.client.model.geom.builders;

public final class UVPair {
    private UVPair() {}

    public static long pack(float u, float v) {
        return (long) Float.floatToIntBits(u) << 32 | Float.floatToIntBits(v) & 0xFFFFFFFFL;
    }

    public static float unpackU(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float unpackV(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
