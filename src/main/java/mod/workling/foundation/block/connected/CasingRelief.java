package mod.workling.foundation.block.connected;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import mod.workling.Workling;
import mod.workling.foundation.model.BakedQuadHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.neoforged.neoforge.client.model.quad.BakedNormals;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

/**
 * Adds the recess geometry described by relief masks to casing model faces: each face is
 * split into pixel cells, every cell gets a floor at the depth the mask gives it, and
 * walls are added where neighbouring cells differ in depth and along exposed face edges.
 * <p>
 * Masks are read from {@code relief/<texture path>.png} in the texture's namespace.
 */
public final class CasingRelief {

    /** Depth, in pixels, of a fully white mask pixel. */
    public static final float DEPTH_PX = 1f;

    /**
     * Used both as a tolerance in block units for plane and cover tests and as a minimum depth in
     * pixels.
     */
    private static final float EPS = 1e-4f;

    private CasingRelief() {}

    private record Mask(int w, int h, float[] depth) {
        /** Depth, in pixels, at a pixel coordinate; coordinates wrap around the mask. */
        float at(int x, int y) {
            // Coordinates outside the mask wrap, so x = -1 on a 16-wide mask reads column 15.
            return depth[Math.floorMod(y, h) * w + Math.floorMod(x, w)];
        }
    }

    private static final Map<Identifier, Optional<Mask>> MASKS = new ConcurrentHashMap<>();
    private static final Map<Key, List<BakedQuad>> CACHE = new ConcurrentHashMap<>();

    /** Drops the cached masks, geometry and derived materials. */
    public static void clear() {
        MASKS.clear();
        CACHE.clear();
        FLAT.clear();
        WALL.clear();
    }

    /**
     * Maps a texture to the one whose relief mask it shares: copper wire casings and the
     * shared casing textures of most materials use the andesite ones, and every belt casing
     * uses {@code brass_belt_casing}'s.
     */
    static Identifier reliefSource(Identifier name) {
        String path = name.getPath();
        // These exact copper wire paths are checked before the material loop.
        if (path.equals("block/copper_wire_casing/block")) return name.withPath("block/andesite_casing");
        if (path.equals("block/copper_wire_casing/block_connected")) return name.withPath("block/andesite_casing_connected");
        for (String material : MATERIALS) {
            for (String suffix : SHARED_SUFFIXES) {
                // andesite and shadow_steel keep their own masks for these suffixes. Every other
                // listed material maps to the andesite texture of the same suffix.
                if (!material.equals("andesite") && !material.equals("shadow_steel") && path.equals("block/" + material + suffix)) {
                    return name.withPath("block/andesite" + suffix);
                }
            }
            if (path.equals("block/belt/" + material + "_belt_casing")) {
                return name.withPath("block/belt/brass_belt_casing");
            }
        }
        return name;
    }

    private static final String[] MATERIALS = {"andesite", "brass", "copper", "andesium", "shadow_steel", "refined_radiance", "copper_wire"};
    private static final String[] SHARED_SUFFIXES = {
        "_casing", "_casing_connected",
        "_encased_cogwheel_side", "_encased_cogwheel_side_connected", "_encased_cogwheel_side_axial_connected",
        "_encased_cogwheel_side_large", "_encased_cogwheel_side_large_connected", "_encased_cogwheel_side_large_axial_connected"
    };

    private static Optional<Mask> loadMask(TextureAtlasSprite sprite) {
        Identifier name = reliefSource(sprite.contents().name());
        // Missing or unreadable masks are cached as empty, so they are not looked up again until
        // clear(). Textures mapped to one relief source share a single mask.
        return MASKS.computeIfAbsent(name, n -> {
            Identifier file = Identifier.fromNamespaceAndPath(n.getNamespace(), "relief/" + n.getPath() + ".png");
            Optional<Resource> res = Minecraft.getInstance().getResourceManager().getResource(file);
            if (res.isEmpty()) return Optional.empty();
            try (
                InputStream in = res.get().open();
                NativeImage img = NativeImage.read(in)
            ) {
                int w = img.getWidth(), h = img.getHeight();
                float[] d = new float[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        // Only the lowest byte of each packed pixel is read. 255 gives DEPTH_PX,
                        // and 128 gives about 0.5 px.
                        d[y * w + x] = (img.getPixel(x, y) & 0xFF) / 255f * DEPTH_PX;
                    }
                }
                return Optional.of(new Mask(w, h, d));
            } catch (Exception e) {
                Workling.LOGGER.warn("casing relief mask {} unreadable", file, e);
                return Optional.empty();
            }
        });
    }

    /** Bit {@code dir.ordinal()} is set where the neighbour's light dampening is below 15. */
    public static int openSides(BlockAndTintGetter level, BlockPos pos) {
        int open = 0;
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (Direction side : Direction.values()) {
            at.setWithOffset(pos, side);
            // Only dampening of exactly 15 counts as closed.
            if (level.getBlockState(at).getLightDampening() < 15) open |= 1 << side.ordinal();
        }
        return open;
    }

    /**
     * Adds the relief recess to a casing model.
     *
     * @param target       the sprite to relieve for a quad's sprite and face, or null to use the quad's own
     * @param exposedEdges per face direction ordinal, the face edges that get boundary walls:
     *                     bit 0 min-a, bit 1 max-a, bit 2 min-b, bit 3 max-b
     * @param openSides    bit {@code dir.ordinal()} is set where that side is open; used to light the walls
     * @return the quads with every relieved face replaced by its recess geometry, or {@code quads}
     *     untouched if none is relieved
     */
    public static List<BakedQuad> apply(List<BakedQuad> quads, BiFunction<TextureAtlasSprite, Direction, @Nullable TextureAtlasSprite> target, int[] exposedEdges, int openSides) {
        return apply(quads, target, exposedEdges, openSides, false);
    }

    /**
     * @param raisedBeltUnderside treats belt casing faces pointing down as lying one pixel
     *     inside the block
     */
    public static List<BakedQuad> apply(
        List<BakedQuad> quads,
        BiFunction<TextureAtlasSprite, Direction, @Nullable TextureAtlasSprite> target,
        int[] exposedEdges,
        int openSides,
        boolean raisedBeltUnderside
    ) {
        return apply(quads, target, exposedEdges, openSides, raisedBeltUnderside, List.of());
    }

    /**
     * @param cover quads drawn over the relief; recess quads facing the same way and lying
     *     within one of their footprints are left out
     */
    public static List<BakedQuad> apply(
        List<BakedQuad> quads,
        BiFunction<TextureAtlasSprite, Direction, @Nullable TextureAtlasSprite> target,
        int[] exposedEdges,
        int openSides,
        boolean raisedBeltUnderside,
        List<BakedQuad> cover
    ) {
        // When nothing is relieved, the caller gets its own list back, not a copy.
        if (quads.isEmpty()) return quads;
        List<BakedQuad> out = new ArrayList<>(quads.size());
        List<Src>[] planes = null;
        for (BakedQuad q : quads) {
            Src s = Src.of(q, target, raisedBeltUnderside);
            if (s == null) {
                out.add(q);
                continue;
            }
            if (planes == null) planes = newPlanes();
            planes[q.direction().ordinal()].add(s);
        }
        if (planes == null) return quads;

        float[] rects = coverRects(cover);
        for (List<Src> plane : planes) {
            if (plane.isEmpty()) continue;
            // Every source in a plane shares its direction, so the first one picks the edge bits.
            // exposedEdges must have an entry for each of the six ordinals.
            int edges = exposedEdges[plane.get(0).dir.ordinal()];
            // The cached list already has covered quads removed, which is why the cover rects are
            // part of the key. Recess quads follow all unrelieved quads, grouped by direction
            // ordinal.
            out.addAll(CACHE.computeIfAbsent(Key.of(plane, edges, openSides, rects), k -> uncovered(build(plane, edges, openSides), rects)));
        }
        return out;
    }

    /**
     * The covering quads as planar rects: {@code (ordinal, minx, miny, minz, maxx, maxy,
     * maxz)*}. Quads that are not flat along their facing axis are skipped.
     */
    private static float[] coverRects(List<BakedQuad> cover) {
        if (cover.isEmpty()) return NO_COVER;
        float[] out = new float[cover.size() * 7];
        int n = 0;
        for (BakedQuad q : cover) {
            Direction d = q.direction();
            float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
            float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int i = 0; i < 4; i++) {
                Vector3f p = new Vector3f(q.position(i));
                for (int k = 0; k < 3; k++) {
                    min[k] = Math.min(min[k], p.get(k));
                    max[k] = Math.max(max[k], p.get(k));
                }
            }
            int axis = d.getAxis().ordinal();
            // Tilted quads give no rect, and their unused slots are trimmed by the copy below.
            if (max[axis] - min[axis] > EPS) continue;
            out[n++] = d.ordinal();
            for (int k = 0; k < 3; k++) out[n++] = min[k];
            for (int k = 0; k < 3; k++) out[n++] = max[k];
        }
        return n == out.length ? out : Arrays.copyOf(out, n);
    }

    private static final float[] NO_COVER = {};

    /** Adds to {@code out} the quads lying entirely within the outermost pixel slab on the {@code dir} side. */
    public static void inSlab(List<BakedQuad> quads, Direction dir, List<BakedQuad> out) {
        int n = dir.getAxis().ordinal();
        boolean pos = dir.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        // For a positive side the slab is [15/16, 1], and for a negative side it is [0, 1/16],
        // each widened by EPS.
        float lo = pos ? 15 / 16f : 0, hi = pos ? 1 : 1 / 16f;
        for (BakedQuad q : quads) {
            boolean in = true;
            for (int i = 0; i < 4 && in; i++) {
                float c = new Vector3f(q.position(i)).get(n);
                in = c >= lo - EPS && c <= hi + EPS;
            }
            if (in) out.add(q);
        }
    }

    /** Drops the recess quads that sit behind the covering quads, returning the input if none did. */
    private static List<BakedQuad> uncovered(List<BakedQuad> built, float[] rects) {
        if (rects.length == 0) return built;
        List<BakedQuad> out = new ArrayList<>(built.size());
        for (BakedQuad q : built) if (!covered(q, rects)) out.add(q);
        // Returns the input list when nothing was dropped, else an unmodifiable copy.
        return out.size() == built.size() ? built : List.copyOf(out);
    }

    private static boolean covered(BakedQuad q, float[] rects) {
        int dir = q.direction().ordinal();
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 4; i++) {
            Vector3f p = new Vector3f(q.position(i));
            for (int k = 0; k < 3; k++) {
                min[k] = Math.min(min[k], p.get(k));
                max[k] = Math.max(max[k], p.get(k));
            }
        }
        for (int r = 0; r < rects.length; r += 7) {
            if ((int) rects[r] != dir) continue;
            boolean inside = true;
            for (int k = 0; inside && k < 3; k++) {
                // Cover rects are flat along their facing axis, so a quad only counts as covered
                // if it lies in that same plane to within about EPS. A floor recessed below the
                // cover's plane is kept.
                inside = min[k] >= rects[r + 1 + k] - EPS && max[k] <= rects[r + 4 + k] + EPS;
            }
            if (inside) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Src>[] newPlanes() {
        List<Src>[] p = new List[6];
        // One list per Direction ordinal.
        for (int i = 0; i < 6; i++) p[i] = new ArrayList<>(3);
        return p;
    }

    /** A relieved face quad: its pixel rectangle, the sprite and mask it uses, and its UV map. */
    private record Src(
        BakedQuad quad,
        Direction dir,
        TextureAtlasSprite tex,
        Mask mask,
        float baseInset,
        int a0,
        int a1,
        int b0,
        int b1,
        double[] mu,
        double[] mv
    ) {
        static @Nullable Src of(BakedQuad q, BiFunction<TextureAtlasSprite, Direction, @Nullable TextureAtlasSprite> target, boolean raisedBeltUnderside) {
            Direction dir = q.direction();
            TextureAtlasSprite base = BakedQuadHelper.getSprite(q);
            long[] uv = BakedQuadHelper.uvs(q);
            // Use the target sprite, else the quad's own, whichever holds the quad's UV centre.
            float cu = 0, cv = 0;
            for (long p : uv) {
                cu += UVPair.unpackU(p) / 4f;
                cv += UVPair.unpackV(p) / 4f;
            }
            TextureAtlasSprite t = target.apply(base, dir);
            // The target is used only if the quad's UV centre lies inside it, else the quad's own
            // sprite. If neither holds the centre, the quad is left as it is.
            TextureAtlasSprite tex = t != null && inside(t, cu, cv) ? t :
                inside(base, cu, cv) ? base : null;
            if (tex == null) return null;
            // Textures without a mask are left as they are.
            Optional<Mask> m = loadMask(tex);
            if (m.isEmpty()) return null;
            // The quad must lie on the face plane of the block, or one pixel in for a raised belt underside.
            int n = dir.getAxis().ordinal();
            float baseInset = raisedBeltUnderside && dir == Direction.DOWN &&
                tex.contents().name().getPath().startsWith("block/belt/") &&
                tex.contents().name().getPath().endsWith("_belt_casing") ? 1f : 0f;
            // For a downward belt underside with inset 1, the plane is y = 1/16. Positive faces
            // sit at 1 minus the inset.
            float plane = dir.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 - baseInset / 16f : baseInset / 16f;
            double[][] ab = new double[4][];
            for (int i = 0; i < 4; i++) {
                Vector3f p = new Vector3f(q.position(i));
                if (Math.abs(p.get(n) - plane) > EPS) return null;
                ab[i] = new double[] { p.get(aAxis(dir)) * 16, p.get(bAxis(dir)) * 16 };
            }
            // Start values 16 and 0 work as the min and max seeds for the usual 0 to 16 pixel
            // range.
            double a0 = 16, a1 = 0, b0 = 16, b1 = 0;
            for (double[] p : ab) {
                a0 = Math.min(a0, p[0]);
                a1 = Math.max(a1, p[0]);
                b0 = Math.min(b0, p[1]);
                b1 = Math.max(b1, p[1]);
            }
            // Whole pixels, at least one pixel across.
            if (
                !whole(a0) ||
                !whole(a1) ||
                !whole(b0) ||
                !whole(b1) ||
                a1 - a0 < 1 ||
                b1 - b0 < 1
            ) return null;
            // Every corner must sit on the rectangle's edges.
            for (double[] p : ab) {
                if (!near(p[0], a0) && !near(p[0], a1)) return null;
                if (!near(p[1], b0) && !near(p[1], b1)) return null;
            }
            // Affine maps from the face's pixel coordinates to its baked U and V.
            double[] mu = affine(ab, uv, true);
            double[] mv = affine(ab, uv, false);
            if (mu == null || mv == null) return null;
            return new Src(q, dir, tex, m.get(), baseInset, (int) Math.round(a0), (int) Math.round(a1), (int) Math.round(b0), (int) Math.round(b1), mu, mv);
        }

        float u(double a, double b) { return (float) (mu[0] * a + mu[1] * b + mu[2]); }
        float v(double a, double b) { return (float) (mv[0] * a + mv[1] * b + mv[2]); }

        float depth(int a, int b) {
            // Depth is sampled at the cell's centre and converted to a fraction of the sprite,
            // then to mask pixels, so the mask need not be 16 wide. For example, on a face
            // spanning the whole sprite, cell a = 3 gives a fraction of 3.5/16, which is x = 7 in
            // a 32-wide mask.
            float u = u(a + 0.5, b + 0.5), v = v(a + 0.5, b + 0.5);
            int x = (int) Math.floor((u - tex.getU0()) / (tex.getU1() - tex.getU0()) * mask.w);
            int y = (int) Math.floor((v - tex.getV0()) / (tex.getV1() - tex.getV0()) * mask.h);
            return mask.at(x, y);
        }
    }

    private static boolean inside(TextureAtlasSprite s, float u, float v) {
        return u >= Math.min(s.getU0(), s.getU1()) && u <= Math.max(s.getU0(), s.getU1()) &&
            v >= Math.min(s.getV0(), s.getV1()) && v <= Math.max(s.getV0(), s.getV1());
    }

    /**
     * Within 1e-3 px of an integer pixel.
     */
    private static boolean whole(double px) { return Math.abs(px - Math.round(px)) < 1e-3; }
    private static boolean near(double a, double b) { return Math.abs(a - b) < 1e-3; }

    /**
     * The affine map {@code c = k0·a + k1·b + k2} through the first three corners and their
     * baked U (or V); null if those corners are degenerate.
     */
    private static double @Nullable [] affine(double[][] ab, long[] uv, boolean u) {
        double[] c = new double[4];
        for (int i = 0; i < 4; i++) c[i] = u ? UVPair.unpackU(uv[i]) : UVPair.unpackV(uv[i]);
        double ax = ab[0][0], ay = ab[0][1], bx = ab[1][0], by = ab[1][1], cx = ab[2][0], cy = ab[2][1];
        double det = (bx - ax) * (cy - ay) - (cx - ax) * (by - ay);
        // Near-zero det means the three corners are collinear.
        if (Math.abs(det) < 1e-9) return null;
        // This is Cramer's rule on the first three corners, and the fourth corner is not checked.
        // For example, corners (0,0), (16,0), (16,16) with U 0, 1, 1 give k0 = 1/16, k1 = 0, k2 =
        // 0.
        double k0 = ((c[1] - c[0]) * (cy - ay) - (c[2] - c[0]) * (by - ay)) / det;
        double k1 = ((bx - ax) * (c[2] - c[0]) - (cx - ax) * (c[1] - c[0])) / det;
        return new double[] { k0, k1, c[0] - k0 * ax - k1 * ay };
    }

    // The two in-plane axes of a face, a and b.
    private static int aAxis(Direction d) { return d.getAxis() == Direction.Axis.X ? 2 : 0; }
    private static int bAxis(Direction d) { return d.getAxis() == Direction.Axis.Y ? 2 : 1; }

    /** Builds the floor and wall quads of one face plane on a 16x16 pixel grid. */
    private static List<BakedQuad> build(List<Src> plane, int exposedEdges, int openSides) {
        // Each cell records the source face covering it and its depth; uncovered cells stay null.
        Src[][] owner = new Src[16][16];
        float[][] depth = new float[16][16];
        for (Src s : plane) {
            // Cells are clamped to the 16x16 grid. Where source quads overlap, the later one in
            // the plane owns the cell.
            for (int a = Math.max(0, s.a0); a < Math.min(16, s.a1); a++) {
                for (int b = Math.max(0, s.b0); b < Math.min(16, s.b1); b++) {
                    owner[a][b] = s;
                    depth[a][b] = s.depth(a, b);
                }
            }
        }
        List<BakedQuad> out = new ArrayList<>();
        Direction dir = plane.get(0).dir;

        // Floor: runs along a of cells with the same owner and depth, one quad each.
        for (int b = 0; b < 16; b++) {
            for (int a = 0; a < 16;) {
                Src s = owner[a][b];
                if (s == null) {
                    a++;
                    continue;
                }
                int e = a + 1;
                while (e < 16 && owner[e][b] == s && depth[e][b] == depth[a][b]) e++;
                out.add(face(s, dir, a, e, b, b + 1, depth[a][b]));
                a = e;
            }
        }

        // Walls between neighbouring cells of different depth.
        for (int a = 0; a < 16; a++) {
            for (int b = 0; b < 16; b++) {
                // Only the +a and +b neighbours are checked, so each pair of cells is visited
                // once.
                wall(out, dir, owner, depth, a, b, a + 1, b, true, openSides);
                wall(out, dir, owner, depth, a, b, a, b + 1, false, openSides);
            }
        }

        // Walls along the exposed edges of the face; zero-depth cells get none.
        for (int b = 0; b < 16; b++) {
            // For the max edges the wall takes the edge cell at index 15 and stands at cut 16.
            if ((exposedEdges & 1) != 0) boundaryWall(out, dir, owner[0][b], depth[0][b], 0, b, true, false, openSides);
            if ((exposedEdges & 2) != 0) boundaryWall(out, dir, owner[15][b], depth[15][b], 16, b, true, true, openSides);
        }
        for (int a = 0; a < 16; a++) {
            if ((exposedEdges & 4) != 0) boundaryWall(out, dir, owner[a][0], depth[a][0], 0, a, false, false, openSides);
            if ((exposedEdges & 8) != 0) boundaryWall(out, dir, owner[a][15], depth[a][15], 16, a, false, true, openSides);
        }
        return List.copyOf(out);
    }

    /** The wall closing a recessed cell at an edge of the face, from the face plane down to its floor. */
    private static void boundaryWall(
        List<BakedQuad> out,
        Direction dir,
        @Nullable Src tex,
        float depth,
        int cut,
        int along,
        boolean alongA,
        boolean positive,
        int openSides
    ) {
        if (tex == null || depth < EPS) return;
        int axisInPlane = alongA ? aAxis(dir) : bAxis(dir);
        // A wall on the max edge faces the negative way, and one on the min edge the positive way.
        // Either way it faces back into the recessed cell it closes.
        Direction faceDir = Direction.fromAxisAndDirection(Direction.Axis.values()[axisInPlane],
            positive ? Direction.AxisDirection.NEGATIVE : Direction.AxisDirection.POSITIVE);
        Vector3f[] p = new Vector3f[4];
        long[] uv = new long[4];
        int ta = alongA ? (positive ? 15 : 0) : along, tb = alongA ? along : (positive ? 15 : 0);
        float u0 = tex.u(ta, tb), v0 = tex.v(ta, tb);
        float uA = tex.u(ta + 1, tb), vA = tex.v(ta + 1, tb);
        float uB = tex.u(ta, tb + 1), vB = tex.v(ta, tb + 1);
        float[][] corners = { { along, 0 }, { along + 1, 0 }, { along + 1, depth }, { along, depth } };
        for (int i = 0; i < 4; i++) {
            float t = corners[i][0] - along;
            // k runs from 0 at the face plane to 1 at the floor, so one texture pixel is stretched
            // down the wall's height. The check above keeps depth at least EPS, so the division is
            // safe.
            float k = corners[i][1] / depth;
            p[i] = point(dir, alongA ? cut : corners[i][0], alongA ? corners[i][0] : cut, corners[i][1] + tex.baseInset);
            float u = alongA ? u0 + (uB - u0) * t + (uA - u0) * k : u0 + (uA - u0) * t + (uB - u0) * k;
            float v = alongA ? v0 + (vB - v0) * t + (vA - v0) * k : v0 + (vA - v0) * t + (vB - v0) * k;
            // Sample points at ta + 1 or tb + 1 can fall past the sprite's edge. Clamping keeps
            // the UVs inside the sprite.
            uv[i] = UVPair.pack(clamp(u, tex.tex.getU0(), tex.tex.getU1()), clamp(v, tex.tex.getV0(), tex.tex.getV1()));
        }
        out.add(wallQuad(tex.quad, faceDir, p, uv, openSides));
    }

    private static void wall(
        List<BakedQuad> out,
        Direction dir,
        Src[][] owner,
        float[][] depth,
        int a,
        int b,
        int a2,
        int b2,
        boolean alongA,
        int openSides
    ) {
        // Pairs at the grid edge are handled by boundaryWall instead.
        if (a2 > 15 || b2 > 15) return; // the neighbour lies outside the grid
        Src s1 = owner[a][b], s2 = owner[a2][b2];
        if (s1 == null || s2 == null) return;
        float d1 = depth[a][b], d2 = depth[a2][b2];
        if (Math.abs(d1 - d2) < EPS) return;

        // The smaller depth is the shallower, higher cell. The wall faces toward the deeper cell,
        // the side it is seen from, and takes the shallower cell's texture.
        boolean firstHigh = d1 < d2;
        int ha = firstHigh ? a : a2, hb = firstHigh ? b : b2;
        Src tex = owner[ha][hb]; // the wall takes the shallower cell's texture
        float lo = Math.min(d1, d2), hi = Math.max(d1, d2);
        int axisInPlane = alongA ? aAxis(dir) : bAxis(dir);
        Direction faceDir = Direction.fromAxisAndDirection(
            Direction.Axis.values()[axisInPlane],
            firstHigh ? Direction.AxisDirection.POSITIVE : Direction.AxisDirection.NEGATIVE
        );
        float cut = alongA ? a2 : b2, s0 = alongA ? b : a, s1e = s0 + 1;
        // UVs interpolated over the shallower cell's pixel, along the wall and down its height.
        float u0 = tex.u(ha, hb), v0 = tex.v(ha, hb);
        float uA = tex.u(ha + 1, hb), vA = tex.v(ha + 1, hb);
        float uB = tex.u(ha, hb + 1), vB = tex.v(ha, hb + 1);
        Vector3f[] p = new Vector3f[4];
        long[] uv = new long[4];
        float[][] ab = { { s0, lo }, { s1e, lo }, { s1e, hi }, { s0, hi } };
        for (int i = 0; i < 4; i++) {
            float along = ab[i][0], cornerDepth = ab[i][1];
            float fa = alongA ? cut : along, fb = alongA ? along : cut;
            p[i] = point(dir, fa, fb, cornerDepth + tex.baseInset);
            float t = along - s0, k = (cornerDepth - lo) / Math.max(EPS, hi - lo);
            float tu = alongA ? u0 + (uB - u0) * t + (uA - u0) * k : u0 + (uA - u0) * t + (uB - u0) * k;
            float tv = alongA ? v0 + (vB - v0) * t + (vA - v0) * k : v0 + (vA - v0) * t + (vB - v0) * k;
            uv[i] = UVPair.pack(
                clamp(tu, tex.tex.getU0(), tex.tex.getU1()),
                clamp(tv, tex.tex.getV0(), tex.tex.getV1())
            );
        }
        out.add(wallQuad(tex.quad, faceDir, p, uv, openSides));
    }

    /**
     * The side a wall takes its light from: the side it faces if that is open, else the
     * opposite side if that is open, else the side it faces.
     */
    private static Direction wallLight(Direction faceDir, int openSides) {
        // A wall that faces an open side is lit from that side.
        if ((openSides & (1 << faceDir.ordinal())) != 0) return faceDir;
        Direction back = faceDir.getOpposite();
        return (openSides & (1 << back.ordinal())) != 0 ? back : faceDir;
    }

    /**
     * A recess wall lit from {@link #wallLight}, shaded as facing {@code faceDir}, and keeping
     * the template's ambient occlusion only where both sides along its facing axis are closed.
     */
    private static BakedQuad wallQuad(BakedQuad template, Direction faceDir, Vector3f[] p, long[] uv, int openSides) {
        Direction light = wallLight(faceDir, openSides), back = faceDir.getOpposite();
        boolean enclosed = (openSides & (1 << faceDir.ordinal())) == 0 && (openSides & (1 << back.ordinal())) == 0;
        // quad() sets the winding to face faceDir. The quad is then rebuilt with the light side as
        // its direction, which may be the opposite side, while shading uses faceDir through the
        // material.
        BakedQuad q = quad(template, faceDir, p, uv);
        BakedQuad.MaterialInfo m = WALL.computeIfAbsent(
            new WallKey(template.materialInfo(), faceDir, enclosed),
            k -> new BakedQuad.MaterialInfo(
                k.m.sprite(),
                k.m.layer(),
                k.m.itemRenderType(),
                k.m.itemGlintRenderType(),
                k.m.itemGlintSpecialRenderType(),
                k.m.tintIndex(),
                k.shade,
                k.m.lightEmission(),
                k.enclosed && k.m.ambientOcclusion()
            )
        );
        return new BakedQuad(
            q.position0(), q.position1(), q.position2(), q.position3(),
            q.packedUV0(), q.packedUV1(), q.packedUV2(), q.packedUV3(),
            light, m, BakedNormals.UNSPECIFIED, template.bakedColors()
        );
    }

    private record WallKey(BakedQuad.MaterialInfo m, Direction shade, boolean enclosed) {}
    /**
     * Cached per material, shade direction and enclosure. Entries are only dropped by clear().
     */
    private static final Map<WallKey, BakedQuad.MaterialInfo> WALL = new ConcurrentHashMap<>();

    private static float clamp(float x, float a, float b) {
        // Works whichever of a and b is larger, as with flipped sprite UVs.
        return Math.max(Math.min(a, b), Math.min(Math.max(a, b), x));
    }

    /** A floor quad for a run of cells at one depth, with UVs from the source face's map. */
    private static BakedQuad face(Src s, Direction dir, int a0, int a1, int b0, int b1, float depth) {
        int[][] c = { { a0, b0 }, { a1, b0 }, { a1, b1 }, { a0, b1 } };
        Vector3f[] p = new Vector3f[4];
        long[] uv = new long[4];
        for (int i = 0; i < 4; i++) {
            p[i] = point(dir, c[i][0], c[i][1], depth + s.baseInset);
            uv[i] = UVPair.pack(s.u(c[i][0], c[i][1]), s.v(c[i][0], c[i][1]));
        }
        return quad(s.quad, dir, p, uv);
    }

    /** Block-space position from in-plane pixel coordinates a, b and a depth in pixels below the face. */
    private static Vector3f point(Direction dir, float a, float b, float depth) {
        Vector3f v = new Vector3f();
        v.setComponent(aAxis(dir), a / 16f);
        v.setComponent(bAxis(dir), b / 16f);
        boolean pos = dir.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        // Depth is measured inward from the face. For UP at depth 1 px, y = 15/16, and for DOWN, y
        // = 1/16.
        v.setComponent(dir.getAxis().ordinal(), pos ? 1 - depth / 16f : depth / 16f);
        return v;
    }

    /**
     * Builds a quad facing {@code dir} with the template's colours and a flat-lit copy of its
     * material.
     */
    private static BakedQuad quad(BakedQuad template, Direction dir, Vector3f[] p, long[] uv) {
        Vector3f e1 = new Vector3f(p[1]).sub(p[0]);
        Vector3f e2 = new Vector3f(p[2]).sub(p[1]);
        Vector3f n = e1.cross(e2);
        // The normal comes from (p1 - p0) × (p2 - p1). Swapping corners 1 and 3 reverses the order
        // while keeping corners 0 and 2 fixed.
        if (n.dot(dir.getStepX(), dir.getStepY(), dir.getStepZ()) < 0) {
            // Swap 1<->3 to flip the winding so the quad faces dir.
            Vector3f t = p[1]; p[1] = p[3]; p[3] = t;
            long tu = uv[1]; uv[1] = uv[3]; uv[3] = tu;
        }
        return new BakedQuad(p[0], p[1], p[2], p[3], uv[0], uv[1], uv[2], uv[3],
            dir, flatLit(template.materialInfo()), BakedNormals.UNSPECIFIED, template.bakedColors());
    }

    /** The material without ambient occlusion. */
    private static BakedQuad.MaterialInfo flatLit(BakedQuad.MaterialInfo m) {
        // Floors and walls never keep ambient occlusion from this path. The same instance is
        // returned when it is already off.
        if (!m.ambientOcclusion()) return m;
        return FLAT.computeIfAbsent(
            m,
            k -> new BakedQuad.MaterialInfo(
                k.sprite(), k.layer(), k.itemRenderType(), k.itemGlintRenderType(),
                k.itemGlintSpecialRenderType(), k.tintIndex(), k.shadeDirectionOverride(),
                k.lightEmission(), false
            )
        );
    }

    private static final Map<BakedQuad.MaterialInfo, BakedQuad.MaterialInfo> FLAT = new ConcurrentHashMap<>();

    /**
     * Geometry cache key: the plane's source quads by UVs and positions, their material,
     * the exposed edges and open sides, and the cover rects by content.
     */
    private record Key(int dir, int edgesAndSides, long[] data, float[] cover) {
        static Key of(List<Src> plane, int exposedEdges, int openSides, float[] cover) {
            // Twelve longs per source quad: per vertex its packed UV, x and y in one long, and z.
            // One more slot holds the material.
            long[] d = new long[plane.size() * 12 + 1];
            int i = 0;
            for (Src s : plane) {
                BakedQuad q = s.quad;
                for (int v = 0; v < 4; v++) {
                    d[i++] = q.packedUV(v);
                    Vector3f p = new Vector3f(q.position(v));
                    // x goes in the high 32 bits and y in the low 32. The mask keeps y's sign bits
                    // from filling the high half.
                    d[i++] = ((long) Float.floatToIntBits(p.x) << 32) | (Float.floatToIntBits(p.y) & 0xFFFFFFFFL);
                    d[i++] = Float.floatToIntBits(p.z);
                }
            }
            // The material, by identity.
            d[i] = System.identityHashCode(plane.get(0).quad.materialInfo());
            // Exposed edges use only bits 0 to 3, so the open sides are packed above them from bit
            // 4 into one int.
            return new Key(plane.get(0).dir.ordinal(), exposedEdges | (openSides << 4), d, cover);
        }

        /**
         * Arrays are compared by content here. A record's default equals would compare the arrays
         * by identity, and no two keys would ever match.
         */
        @Override public boolean equals(Object o) {
            return o instanceof Key k && k.dir == dir && k.edgesAndSides == edgesAndSides &&
                Arrays.equals(k.data, data) && Arrays.equals(k.cover, cover);
        }
        @Override public int hashCode() { return ((dir * 31 + edgesAndSides) * 31 + Arrays.hashCode(data)) * 31 + Arrays.hashCode(cover); }
    }
}
