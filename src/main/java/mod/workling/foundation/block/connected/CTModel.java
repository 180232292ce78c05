/*
 * Wraps a block model so that, when its parts are collected for a position, its quads get
 * connected-texture UV shifts, optional rectangular face cutouts and a casing relief worked out
 * from the neighbouring blocks. collectParts drives the work: the wrapped model appends its parts,
 * createCTData picks a texture index per face, then shift and cutOut rewrite quads. Each new part
 * is then wrapped in a ReliefPart carrying masks from casingExposedEdges, CasingRelief.openSides
 * and hiddenCasingSides. Side masks use bit 1 << ordinal, and each face has a four-bit mask of
 * tangent sides where the casing stops.
 */
package mod.workling.foundation.block.connected;

import com.tterrag.registrate.util.nullness.NonNullFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import mod.workling.WorklingClient;
import mod.workling.content.decoration.copycat.CopycatBlock;
import mod.workling.content.decoration.encasing.CasingConnectivity;
import mod.workling.content.kinetics.base.HorizontalKineticBlock;
import mod.workling.content.kinetics.crafter.MechanicalCrafterBlock;
import mod.workling.foundation.model.BakedQuadHelper;
import mod.workling.foundation.model.TransformedModelPart;

import net.createmod.catnip.api.data.Iterate;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.DelegateBlockStateModel;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * A model wrapper that adds connected texture support, face cutouts and the
 * casing relief applied to the wrapped model's parts.
 */
public class CTModel extends DelegateBlockStateModel {
	/**
	 * Compared by name against a quad's sprite to pick out crafter panel quads in
	 * isInternalCrafterPanelEdge.
	 */
	private static final Identifier CRAFTER_PANEL =
		Identifier.fromNamespaceAndPath("workling", "block/andesite_casing");

	private final ConnectedTextureBehaviour behaviour;

	public CTModel(BlockStateModel originalModel, ConnectedTextureBehaviour behaviour) {
		super(originalModel);
		this.behaviour = behaviour;
	}

	/**
	 * Every model passed to the returned function is wrapped with this same behaviour instance.
	 */
	public static NonNullFunction<BlockStateModel, ? extends BlockStateModel> swapper(
			ConnectedTextureBehaviour behaviour) {
		return model -> new CTModel(model, behaviour);
	}

	/**
	 * A face gets an index when the behaviour asks for occluded faces too, when the face would
	 * render against its neighbour, or when a copycat block in the level says that face cannot be
	 * occluded. Skipped faces keep -1, which shift treats as "leave the quad alone".
	 */
	protected CTData createCTData(BlockAndTintGetter world, BlockPos pos, BlockState state) {
		CTData data = new CTData();
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

		for (Direction face : Iterate.directions) {
			BlockState actualState = world.getBlockState(pos);
			if (behaviour.buildContextForOccludedDirections()
					|| Block.shouldRenderFace(world, pos, state, world.getBlockState(mutablePos.setWithOffset(pos, face)), face)
					|| (actualState.getBlock() instanceof CopycatBlock copycat && !copycat.canFaceBeOccluded(actualState, face))) {
				// A null data type leaves the face at -1.
				CTType dataType = behaviour.getDataType(world, pos, state, face);
				if (dataType != null) {
					ConnectedTextureBehaviour.CTContext context =
						behaviour.buildContext(world, pos, state, face, dataType.getContextRequirement());
					data.put(face, dataType.getTextureIndex(context));
				}
			}
		}

		return data;
	}

	@Override
	public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state,
			RandomSource random, List<BlockStateModelPart> outList) {
		// Parts already in outList before the delegate call are left untouched; both passes below
		// start at this index.
		int from = outList.size();
		super.collectParts(level, pos, state, random, outList);
		CTData data = createCTData(level, pos, state);

		// Each face may declare a cutout; faces with one are split around the hole below.
		float[][] cutouts = new float[6][];
		boolean cut = false;
		for (Direction face : Iterate.directions) {
			// Records each face's cutout by ordinal, and cut turns true if any face has one.
			cut |= (cutouts[face.ordinal()] = behaviour.faceCutout(level, pos, state, face)) != null;
		}
		// Effectively final copy so the lambda below can read it.
		boolean anyCut = cut;

		// Steps run in order: drop internal crafter edges, drop uncut faces toward a same-block
		// neighbour, shift UVs, then cut. Cutting after the shift means the sub-quads interpolate
		// the already shifted UVs.
		TransformedModelPart.wrapFrom(outList, from, (quad, cullFace, out) -> {
			if (isInternalCrafterPanelEdge(level, pos, state, quad))
				return;
			// When any face is cut, uncut faces toward a neighbour of the same block are dropped.
			if (anyCut
				&& cutouts[quad.direction().ordinal()] == null
				&& level.getBlockState(pos.relative(quad.direction())).getBlock() == state.getBlock())
				return;
			BakedQuad shifted = shift(level, pos, quad, data, state, random);
			float[] hole = anyCut ? cutouts[quad.direction().ordinal()] : null;
			if (hole == null) {
				out.add(shifted);
				return;
			}
			cutOut(shifted, hole, out);
		});

		// Computed once per call and shared by every ReliefPart below.
		int[] exposedEdges = casingExposedEdges(level, pos, state, behaviour);
		int openSides = CasingRelief.openSides(level, pos);
		// Sides flush against a full-block casing neighbour are hidden per direction.
		int hiddenSides = hiddenCasingSides(level, pos, state);
		// Replaces each transformed part in place with a ReliefPart around it.
		for (int i = from; i < outList.size(); i++) {
			outList.set(i, new ReliefPart(outList.get(i),
				(sprite, face) -> {
					// Axial entries take precedence over the regular shift.
					CTSpriteShiftEntry axial = behaviour.axialEntry(state, face, sprite);
					if (axial != null)
						return axial.getTarget();
					// The regular shift applies only when its original sprite is this exact
					// sprite; otherwise null is returned.
					CTSpriteShiftEntry shift = behaviour.getShift(state, random, face, sprite);
					return shift != null && shift.getOriginal() == sprite ? shift.getTarget() : null;
				}, exposedEdges, openSides, hiddenSides, behaviour.reliefSharesEdges()));
		}
	}

	/**
	 * True for a crafter panel quad on a side that opens into a neighbouring
	 * crafter facing the same way.
	 */
	private static boolean isInternalCrafterPanelEdge(BlockAndTintGetter level, BlockPos pos,
			BlockState state, BakedQuad quad) {
		// Only mechanical crafters have internal panel edges.
		if (!(state.getBlock() instanceof MechanicalCrafterBlock))
			return false;
		Direction side = quad.direction();
		Direction front = state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
		// The front and back sides are always kept; only sides across the facing axis can join
		// another crafter.
		if (side.getAxis() == front.getAxis())
			return false;
		BlockState adjacent = level.getBlockState(pos.relative(side));
		// The neighbour must be the same block facing the same way, so both panels lie on the seam
		// between them.
		if (adjacent.getBlock() != state.getBlock()
				|| adjacent.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) != front)
			return false;
		return BakedQuadHelper.getSprite(quad).contents().name().equals(CRAFTER_PANEL);
	}

	/**
	 * Bitmask of directions in which a collision-full casing block touches this
	 * collision-full casing block - the faces hidden by {@link ReliefPart}.
	 */
	private static int hiddenCasingSides(BlockAndTintGetter level, BlockPos pos, BlockState state) {
		// Returns 0 unless this block is itself a casing with a full collision shape. Example: a
		// full casing neighbour only above gives 1 << UP.ordinal(), which is 2.
		CasingConnectivity cc = WorklingClient.CASING_CONNECTIVITY;
		if (cc.get(state) == null || !state.isCollisionShapeFullBlock(level, pos))
			return 0;
		int hidden = 0;
		for (Direction side : Iterate.directions) {
			BlockPos at = pos.relative(side);
			BlockState other = level.getBlockState(at);
			if (cc.get(other) != null && other.isCollisionShapeFullBlock(level, at))
				hidden |= 1 << side.ordinal();
		}
		return hidden;
	}

	/**
	 * Per cube face, a bitmask of the tangent sides along which the casing
	 * does not continue.
	 */
	private static int[] casingExposedEdges(BlockAndTintGetter level, BlockPos pos, BlockState state,
			ConnectedTextureBehaviour behaviour) {
		// Non-casing blocks get all-zero masks, so no edge counts as exposed.
		int[] out = new int[6];
		CasingConnectivity cc = WorklingClient.CASING_CONNECTIVITY;
		CasingConnectivity.Entry own = cc.get(state);
		if (own == null)
			return out;
		BlockState[] neighbours = new BlockState[6];
		CasingConnectivity.Entry[] entries = new CasingConnectivity.Entry[6];
		// Neighbour states and casing entries are fetched once per direction and reused for all
		// six faces.
		for (Direction side : Iterate.directions) {
			neighbours[side.ordinal()] = level.getBlockState(pos.relative(side));
			entries[side.ordinal()] = cc.get(neighbours[side.ordinal()]);
		}
		for (Direction face : Iterate.directions) {
			// Tangent axes: an X face uses Z and Y, a Y face uses X and Z, a Z face uses X and Y.
			// Bits are 1 for a-negative, 2 for a-positive, 4 for b-negative, 8 for b-positive; for
			// the up face, a break toward WEST sets bit 1.
			Direction.Axis a = face.getAxis() == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
			Direction.Axis b = face.getAxis() == Direction.Axis.Y ? Direction.Axis.Z : Direction.Axis.Y;
			Direction aNeg = Direction.fromAxisAndDirection(a, Direction.AxisDirection.NEGATIVE);
			Direction aPos = Direction.fromAxisAndDirection(a, Direction.AxisDirection.POSITIVE);
			Direction bNeg = Direction.fromAxisAndDirection(b, Direction.AxisDirection.NEGATIVE);
			Direction bPos = Direction.fromAxisAndDirection(b, Direction.AxisDirection.POSITIVE);
			int mask = 0;
			if (!continues(level, pos, state, own, face, aNeg, neighbours, entries, behaviour)) mask |= 1;
			if (!continues(level, pos, state, own, face, aPos, neighbours, entries, behaviour)) mask |= 2;
			if (!continues(level, pos, state, own, face, bNeg, neighbours, entries, behaviour)) mask |= 4;
			if (!continues(level, pos, state, own, face, bPos, neighbours, entries, behaviour)) mask |= 8;
			out[face.ordinal()] = mask;
		}
		return out;
	}

	private static boolean continues(BlockAndTintGetter level, BlockPos pos, BlockState state,
			CasingConnectivity.Entry own, Direction face, Direction side, BlockState[] neighbours,
			CasingConnectivity.Entry[] entries, ConnectedTextureBehaviour behaviour) {
		// The neighbour here lies beside this block along the tangent side, not in front of the
		// face.
		BlockState adjacent = neighbours[side.ordinal()];
		// The neighbour must share the casing, unless the behaviour lets the relief continue anyway.
		if (!sameCasing(state, own, face, adjacent, entries[side.ordinal()])
			&& !behaviour.reliefContinues(state, face, side, adjacent))
			return false;
		// The neighbour's face on the same side must itself be rendered.
		BlockPos at = pos.relative(side);
		// The neighbour's face is tested against the block one step beyond it in the face
		// direction.
		return Block.shouldRenderFace(level, at, adjacent, level.getBlockState(at.relative(face)), face);
	}

	private static boolean sameCasing(BlockState state, CasingConnectivity.Entry own, Direction face,
			BlockState adjacent, CasingConnectivity.Entry other) {
		// Both blocks must map to the very same casing object, and each must allow the relief on
		// this face.
		return other != null && own.getCasing() == other.getCasing() && own.isSideValid(state, face)
			&& other.isSideValid(adjacent, face);
	}

	/**
	 * Splits a quad lying on its block face into the pieces around the
	 * {@code hole} box (min at 0..2, max at 3..5). A quad off the face plane,
	 * or one whose edges are not aligned to the face axes, is kept whole.
	 */
	private static void cutOut(BakedQuad quad, float[] hole, List<BakedQuad> out) {
		// k is the face's axis index and plane its coordinate, 1 for positive faces and 0 for
		// negative ones, in block units.
		Direction dir = quad.direction();
		int k = dir.getAxis().ordinal();
		float plane = dir.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : 0;
		Vector3f[] p = BakedQuadHelper.positions(quad);
		// Any vertex more than 1e-4 off the face plane keeps the quad whole.
		for (Vector3f v : p)
			if (Math.abs(v.get(k) - plane) > 1e-4f) {
				out.add(quad);
				return;
			}
		long[] uv = BakedQuadHelper.uvs(quad);
		// The two edges from vertex 0 give the quad's in-plane axes.
		Vector3f e1 = new Vector3f(p[1]).sub(p[0]);
		Vector3f e3 = new Vector3f(p[3]).sub(p[0]);
		// dominant returns the axis with the largest absolute component; ties go to the lower
		// index. Both edges must run along different in-plane axes.
		int i1 = dominant(e1), i3 = dominant(e3);
		if (i1 == i3 || i1 == k || i3 == k) {
			out.add(quad);
			return;
		}
		// s and t are the hole's bounds as fractions along e1 and e3. Example: p0.x = 0, e1.x = 1,
		// hole x from 0.25 to 0.75 gives sa = 0.25, sb = 0.75; min and max handle edges that run
		// negatively.
		float sa = (hole[i1] - p[0].get(i1)) / e1.get(i1), sb = (hole[i1 + 3] - p[0].get(i1)) / e1.get(i1);
		float ta = (hole[i3] - p[0].get(i3)) / e3.get(i3), tb = (hole[i3 + 3] - p[0].get(i3)) / e3.get(i3);
		float s0 = clamp01(Math.min(sa, sb)), s1 = clamp01(Math.max(sa, sb));
		float t0 = clamp01(Math.min(ta, tb)), t1 = clamp01(Math.max(ta, tb));
		// After clamping, a hole that misses the quad or has no width leaves nothing to cut.
		if (s1 - s0 < 1e-5f || t1 - t0 < 1e-5f) {
			out.add(quad); // degenerate hole: keep the quad whole
			return;
		}
		// The quad is cut into up to four strips: full-width bands before t0 and after t1, then
		// the pieces left of s0 and right of s1 between t0 and t1. With bounds 0.25 and 0.75 all
		// four exist; pieces of zero width are skipped.
		if (t0 > 1e-5f)
			out.add(subQuad(quad, p, uv, 0, 1, 0, t0));
		if (t1 < 1 - 1e-5f)
			out.add(subQuad(quad, p, uv, 0, 1, t1, 1));
		if (s0 > 1e-5f)
			out.add(subQuad(quad, p, uv, 0, s0, t0, t1));
		if (s1 < 1 - 1e-5f)
			out.add(subQuad(quad, p, uv, s1, 1, t0, t1));
	}

	/**
	 * Index 0, 1 or 2 for x, y or z.
	 */
	private static int dominant(Vector3f v) {
		float x = Math.abs(v.x()), y = Math.abs(v.y()), z = Math.abs(v.z());
		return x >= y && x >= z ? 0 : y >= z ? 1 : 2;
	}

	private static float clamp01(float f) {
		return Math.max(0f, Math.min(1f, f));
	}

	private static BakedQuad subQuad(BakedQuad quad, Vector3f[] p, long[] uv,
			float sa, float sb, float ta, float tb) {
		// Corners follow the source vertex order 0, 1, 2, 3, so winding and facing are kept.
		float[][] st = {{sa, ta}, {sb, ta}, {sb, tb}, {sa, tb}};
		Vector3f[] np = new Vector3f[4];
		long[] nuv = new long[4];
		float u0 = BakedQuadHelper.getU(uv, 0), v0 = BakedQuadHelper.getV(uv, 0);
		float du1 = BakedQuadHelper.getU(uv, 1) - u0, dv1 = BakedQuadHelper.getV(uv, 1) - v0;
		float du3 = BakedQuadHelper.getU(uv, 3) - u0, dv3 = BakedQuadHelper.getV(uv, 3) - v0;
		for (int i = 0; i < 4; i++) {
			float s = st[i][0], t = st[i][1];
			// Positions and UVs come from vertex 0 plus s along edge 0-1 and t along edge 0-3;
			// vertex 2 is not read, so this matches the source only for parallelogram quads.
			np[i] = new Vector3f(p[0]).add(new Vector3f(p[1]).sub(p[0]).mul(s))
				.add(new Vector3f(p[3]).sub(p[0]).mul(t));
			BakedQuadHelper.setU(nuv, i, u0 + du1 * s + du3 * t);
			BakedQuadHelper.setV(nuv, i, v0 + dv1 * s + dv3 * t);
		}
		return BakedQuadHelper.withGeometry(quad, np, nuv);
	}

	private BakedQuad shift(BlockAndTintGetter level, BlockPos pos, BakedQuad quad,
			CTData data, BlockState state, RandomSource random) {
		// -1 marks a face that createCTData skipped or that had no data type.
		int index = data.get(quad.direction());
		if (index == -1)
			return quad;

		TextureAtlasSprite sprite = BakedQuadHelper.getSprite(quad);
		ConnectedTextureBehaviour.AxialSheet axial =
			behaviour.axialSheet(level, pos, state, quad.direction(), sprite, index);
		if (axial != null)
			return moveInto(quad, axial.entry(), axial.index() + 4 * axialEdges(quad, axial.joined()));

		CTSpriteShiftEntry spriteShift = behaviour.getShift(state, random, quad.direction(), sprite);
		// The quad is moved only when its sprite is the exact original of the entry.
		if (spriteShift != null && sprite == spriteShift.getOriginal())
			return moveInto(quad, spriteShift, index);

		return quad;
	}

	/**
	 * Each vertex's U and V are remapped through the entry with the given index; positions are
	 * reused unchanged.
	 */
	private static BakedQuad moveInto(BakedQuad quad, CTSpriteShiftEntry spriteShift, int index) {
		long[] uvs = BakedQuadHelper.uvs(quad);
		for (int vertex = 0; vertex < 4; vertex++) {
			float u = BakedQuadHelper.getU(uvs, vertex);
			float v = BakedQuadHelper.getV(uvs, vertex);
			BakedQuadHelper.setU(uvs, vertex, spriteShift.getTargetU(u, index));
			BakedQuadHelper.setV(uvs, vertex, spriteShift.getTargetV(v, index));
		}
		return BakedQuadHelper.withGeometry(quad, BakedQuadHelper.positions(quad), uvs);
	}

	/**
	 * Bitmask over the joined directions that run mostly along the quad's V
	 * texture axis: bit 0 for those pointing toward decreasing V, bit 1 for
	 * those pointing toward increasing V.
	 */
	private static int axialEdges(BakedQuad quad, List<Direction> joined) {
		long[] uvs = BakedQuadHelper.uvs(quad);
		Vector3fc pos0 = quad.position(0);
		Vector3fc pos1 = quad.position(1);
		Vector3fc pos3 = quad.position(3);
		float e1x = pos1.x() - pos0.x();
		float e1y = pos1.y() - pos0.y();
		float e1z = pos1.z() - pos0.z();
		float e2x = pos3.x() - pos0.x();
		float e2y = pos3.y() - pos0.y();
		float e2z = pos3.z() - pos0.z();
		// a11, a22 and a12 form the Gram matrix of the two edges; det is near zero when the edges
		// are parallel or of zero length.
		float a11 = e1x * e1x + e1y * e1y + e1z * e1z;
		float a22 = e2x * e2x + e2y * e2y + e2z * e2z;
		float a12 = e1x * e2x + e1y * e2y + e1z * e2z;
		float det = a11 * a22 - a12 * a12;
		if (Math.abs(det) < 1e-12f)
			return 0; // degenerate quad
		float u0 = BakedQuadHelper.getU(uvs, 0);
		float v0 = BakedQuadHelper.getV(uvs, 0);
		float du1 = BakedQuadHelper.getU(uvs, 1) - u0;
		float dv1 = BakedQuadHelper.getV(uvs, 1) - v0;
		float du2 = BakedQuadHelper.getU(uvs, 3) - u0;
		float dv2 = BakedQuadHelper.getV(uvs, 3) - v0;
		int edges = 0;
		for (Direction d : joined) {
			// coefficients decomposing d over the edge vectors e1/e2
			// (solution of the 2x2 Gram system)
			float b1 = e1x * d.getStepX() + e1y * d.getStepY() + e1z * d.getStepZ();
			float b2 = e2x * d.getStepX() + e2y * d.getStepY() + e2z * d.getStepZ();
			// Cramer's rule gives s and t with s*e1 + t*e2 as the projection of d onto the quad
			// plane.
			float s = (b1 * a22 - b2 * a12) / det;
			float t = (a11 * b2 - a12 * b1) / det;
			// the resulting texture-space delta; the dominant component decides
			float dv = s * dv1 + t * dv2;
			float du = s * du1 + t * du2;
			// A direction whose U change is at least as large as its V change sets no bit.
			// Example: perpendicular edges with d along e2 give s = 0 and t = 1/|e2|, so dv2 < 0
			// sets bit 1.
			if (Math.abs(dv) <= Math.abs(du))
				continue;
			edges |= dv < 0 ? 1 : 2;
		}
		return edges;
	}

	/**
	 * A model part whose quads get the casing relief applied and whose hidden
	 * sides are dropped.
	 */
	private static final class ReliefPart extends TransformedModelPart {
		private final BlockStateModelPart delegate;
		private final BiFunction<TextureAtlasSprite, Direction, TextureAtlasSprite> target;
		private final int[] exposedEdges;
		private final int openSides;
		private final int hiddenSides;
		private final boolean sharedEdges;

		ReliefPart(BlockStateModelPart delegate,
				BiFunction<TextureAtlasSprite, Direction, TextureAtlasSprite> target,
				int[] exposedEdges, int openSides, int hiddenSides, boolean sharedEdges) {
			// The base transform passes quads through unchanged; getQuads below does the real
			// work.
			super(delegate, (quad, cullFace, out) -> out.add(quad));
			this.delegate = delegate;
			this.target = target;
			this.exposedEdges = exposedEdges;
			this.openSides = openSides;
			this.hiddenSides = hiddenSides;
			this.sharedEdges = sharedEdges;
		}

		@Override
		public List<BakedQuad> getQuads(Direction direction) {
			// A side flush against a full casing neighbour yields no quads.
			if (direction != null && (hiddenSides & (1 << direction.ordinal())) != 0)
				return List.of();
			// Unculled quads get the relief with no cover list.
			if (direction == null)
				return CasingRelief.apply(delegate.getQuads(null), target, exposedEdges,
					openSides);
			// The unculled quads serve as cover for the relief.
			List<BakedQuad> cover = delegate.getQuads(null);
			// Z sides take no extra cover, X sides add relieved Z quads, Y sides add relieved Z
			// and X quads. The recursion always ends, since Z never recurses and X only reaches Z;
			// a hidden earlier side adds nothing.
			if (sharedEdges && direction.getAxis() != Direction.Axis.Z) {
				// With shared edges, the relieved quads of earlier sides (Z, then X for Y)
				// lying in this side's slab are added to the cover.
				List<BakedQuad> all = new ArrayList<>(cover);
				for (Direction earlier : Iterate.directions) {
					if (earlier.getAxis() == Direction.Axis.Z
						|| (earlier.getAxis() == Direction.Axis.X && direction.getAxis() == Direction.Axis.Y))
						CasingRelief.inSlab(getQuads(earlier), direction, all);
				}
				cover = all;
			}
			return CasingRelief.apply(delegate.getQuads(direction), target, exposedEdges,
				openSides, false, cover);
		}
	}

	private static class CTData {

		/**
		 * Indexed by get3DDataValue, with -1 meaning no connected-texture index for that face.
		 */
		private final int[] indices;

		public CTData() {
			indices = new int[6];
			Arrays.fill(indices, -1);
		}

		public void put(Direction face, int texture) {
			indices[face.get3DDataValue()] = texture;
		}

		public int get(Direction face) {
			return indices[face.get3DDataValue()];
		}

	}

}
