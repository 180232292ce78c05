/*
 * Edits a baked quad by copying it. positions and uvs read its four corners into new arrays. setU
 * and setV change single corners in the long array, and withGeometry builds a new quad from the
 * edited arrays. Vertex indices run from 0 to 3 in every method.
 */
package mod.workling.foundation.model;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;

import org.joml.Vector3f;

/**
 * Reads and rebuilds the geometry of baked quads: positions, packed UVs per vertex, and the sprite.
 */
public final class BakedQuadHelper {

	private BakedQuadHelper() {}

	public static TextureAtlasSprite getSprite(BakedQuad quad) {
		return quad.materialInfo().sprite();
	}

	/** Copies of the four positions, free to change. */
	public static Vector3f[] positions(BakedQuad quad) {
		// Each position is copied into a new Vector3f, so changing the array leaves the quad's own
		// vectors as they were.
		Vector3f[] positions = new Vector3f[4];
		for (int i = 0; i < 4; i++)
			positions[i] = new Vector3f(quad.position(i));
		return positions;
	}

	/**
	 * The array is fresh on every call and holds primitives, so editing it never reaches the quad.
	 */
	public static long[] uvs(BakedQuad quad) {
		return new long[] { quad.packedUV0(), quad.packedUV1(), quad.packedUV2(), quad.packedUV3() };
	}

	public static float getU(long[] uvs, int vertex) {
		return UVPair.unpackU(uvs[vertex]);
	}

	public static float getV(long[] uvs, int vertex) {
		return UVPair.unpackV(uvs[vertex]);
	}

	/**
	 * Repacks the whole long and keeps the corner's current V; setV likewise keeps the current U.
	 */
	public static void setU(long[] uvs, int vertex, float u) {
		uvs[vertex] = UVPair.pack(u, getV(uvs, vertex));
	}

	public static void setV(long[] uvs, int vertex, float v) {
		uvs[vertex] = UVPair.pack(getU(uvs, vertex), v);
	}

	/** The quad with new positions and UVs, keeping its face, material, normals and colours. */
	public static BakedQuad withGeometry(BakedQuad quad, Vector3f[] positions, long[] uvs) {
		// Both arrays must hold at least four entries, or this throws
		// ArrayIndexOutOfBoundsException; direction, material, normals and colours are passed on
		// from the old quad.
		return new BakedQuad(positions[0], positions[1], positions[2], positions[3], uvs[0], uvs[1], uvs[2], uvs[3], quad.direction(),
			quad.materialInfo(), quad.bakedNormals(), quad.bakedColors());
	}
}
