// Stand-in for NeoForge's BakedNormals: the vertex normals baked into a quad.
package net.neoforged.neoforge.client.model.quad;

public final class BakedNormals {
    /** No normals baked: they follow from the quad's positions. */
    public static final BakedNormals UNSPECIFIED = new BakedNormals();

    private BakedNormals() {}
}
