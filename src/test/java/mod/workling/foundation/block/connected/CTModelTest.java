/*
 * Drives the connected-texture model wrapper end to end: plain models with one full-sprite quad
 * per side are baked through the mod's model event or wrapped by CTModel.swapper, blocks are
 * placed in a GameHost level, and the quads read back for one side are checked for remapped UVs,
 * faces dropped between joined blocks, cut-out faces and casing relief.
 */
package mod.workling.foundation.block.connected;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlocks;
import mod.workling.AllSpriteShifts;
import mod.workling.GameHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.quad.BakedColors;
import net.neoforged.neoforge.client.model.quad.BakedNormals;

import org.joml.Vector3f;

class CTModelTest {
    /**
     * Every test uses this entry: the plain models carry its original sprite, while quads on its
     * target sheet are the ones CasingRelief recesses.
     */
    static final CTSpriteShiftEntry CASING = AllSpriteShifts.ANDESITE_CASING;

    /** A whole block face with the whole sprite on it. */
    static BakedQuad face(Direction d, TextureAtlasSprite s) {
        Vector3f[] p = new Vector3f[4];
        long[] uv = new long[4];
        // n is the face's normal axis and a, b are the other two: X gives a = Z and b = Y, Y gives
        // a = X and b = Z, Z gives a = X and b = Y.
        int n = d.getAxis().ordinal(), a = n == 0 ? 2 : 0, b = n == 1 ? 2 : 1;
        for (int i = 0; i < 4; i++) {
            int ca = i == 1 || i == 2 ? 1 : 0, cb = i / 2;
            // The normal coordinate is 1 for UP, SOUTH and EAST and 0 for the others, so the quad
            // lies on the block's boundary.
            p[i] = new Vector3f().setComponent(n, d.getAxisDirection().getStep() > 0 ? 1 : 0).setComponent(a, ca).setComponent(b, cb);
            // U and V follow ca and cb, so corner 0 gets (U0, V0), corner 2 gets (U1, V1), and the
            // whole sprite covers the face.
            uv[i] = UVPair.pack(s.getU0() + ca * (s.getU1() - s.getU0()), s.getV0() + cb * (s.getV1() - s.getV0()));
        }
        return new BakedQuad(p[0], p[1], p[2], p[3], uv[0], uv[1], uv[2], uv[3], d,
                new BakedQuad.MaterialInfo(s, null, null, null, null, -1, null, 0, true), BakedNormals.UNSPECIFIED, new BakedColors());
    }

    static BlockStateModel plain(TextureAtlasSprite s) {
        return (level, pos, state, random, parts) -> parts.add(side -> side == null ? List.of() : List.of(face(side, s)));
    }

    static List<BakedQuad> quads(BlockStateModel model, Level level, BlockPos pos, Direction side) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        model.collectParts(level, pos, level.getBlockState(pos), RandomSource.create(0), parts);
        // Only the first part is read, so every quad checked for a side must sit in that part.
        return parts.getFirst().getQuads(side);
    }

    static Level level(BlockState state, BlockPos... at) {
        Level level = GameHost.level();
        for (BlockPos pos : at)
            level.setBlock(pos, state, 3);
        return level;
    }

    @Test
    void bakingWrapsConnectedTextureModels() {
        GameHost.mod();
        BlockState casing = AllBlocks.ANDESITE_CASING.getDefaultState(), crafter = AllBlocks.MECHANICAL_CRAFTER.getDefaultState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
        // Map.of is immutable, so it is copied into a HashMap: the event's handlers replace
        // entries in place, as the CTModel check after posting shows.
        Map<BlockState, BlockStateModel> models = new HashMap<>(Map.of(casing, plain(CASING.getOriginal()), crafter, plain(CASING.getOriginal())));
        GameHost.mod().eventBus().post(new ModelEvent.ModifyBakingResult(new ModelEvent.BakingResult(models)));
        assertInstanceOf(CTModel.class, models.get(casing));

        Level level = level(casing, BlockPos.ZERO, new BlockPos(1, 0, 0));
        // The top joins the casing to its right (east): column 2 of the sheet.
        BakedQuad top = quads(models.get(casing), level, BlockPos.ZERO, Direction.UP).getFirst();
        assertEquals(CASING.getTargetU(CASING.getOriginal().getU0(), 2), UVPair.unpackU(top.packedUV0()));
        assertTrue(quads(models.get(casing), level, BlockPos.ZERO, Direction.EAST).isEmpty());

        // Two north-facing crafters in a row along x: the side they share goes, and the open west
        // side stays.
        level = level(crafter, BlockPos.ZERO, new BlockPos(1, 0, 0));
        assertTrue(quads(models.get(crafter), level, BlockPos.ZERO, Direction.EAST).isEmpty());
        assertFalse(quads(models.get(crafter), level, BlockPos.ZERO, Direction.WEST).isEmpty());
    }

    @Test
    void faceCutoutSplitsTheFaceAndDropsJoinedSides() {
        GameHost.mod();
        BlockStateModel model = CTModel.swapper(new ConnectedTextureBehaviour.Base(CASING) {
            @Override
            public float[] faceCutout(BlockGetter level, BlockPos pos, BlockState state, Direction face) {
                // The six numbers span x and z from 0.25 to 0.75, so the top loses a 0.5 by 0.5
                // square; 1 - 0.25 leaves the 0.75 of area in four quads around the hole, while
                // every other side gets null.
                return face == Direction.UP ? new float[] { 0.25f, 0, 0.25f, 0.75f, 1, 0.75f } : null;
            }
        }).apply(plain(Minecraft.getInstance().getTextureAtlas(null).apply(Identifier.parse("workling:block/other"))));
        Level level = level(AllBlocks.MECHANICAL_CRAFTER.getDefaultState(), BlockPos.ZERO, new BlockPos(1, 0, 0));
        float area = 0;
        // Each quad's area is the length of the cross product of its two edges from corner 0,
        // which is exact for rectangles.
        for (BakedQuad q : quads(model, level, BlockPos.ZERO, Direction.UP))
            area += new Vector3f(q.position1()).sub(q.position0()).cross(new Vector3f(q.position3()).sub(q.position0())).length();
        assertEquals(0.75f, area, 1e-5);
        assertEquals(4, quads(model, level, BlockPos.ZERO, Direction.UP).size());
        // The neighbour is a crafter, yet the shared east face is still dropped while the west one
        // stays a single whole quad.
        assertTrue(quads(model, level, BlockPos.ZERO, Direction.EAST).isEmpty());
        assertEquals(1, quads(model, level, BlockPos.ZERO, Direction.WEST).size());
    }

    @Test
    void reliefRecessesWhatTheMaskSays() {
        GameHost.mod();
        // The mask is deep (1 px) in its first four columns: per row one deep and one flat floor, and a wall between.
        List<BakedQuad> top = List.of(face(Direction.UP, CASING.getTarget()));
        List<BakedQuad> relieved = CasingRelief.apply(top, (s, d) -> null, new int[6], 0);
        // 16 rows of one deep floor, one flat floor and one wall give 16 * 3 = 48 quads; the 16
        // deep floors are the upward quads at y = 15/16.
        assertEquals(48, relieved.size());
        assertEquals(16, relieved.stream().filter(q -> q.position0().y() == 15 / 16f && q.direction() == Direction.UP).count());
        // A nonzero second entry in the int array adds 16 more quads: 48 + 16 = 64.
        assertEquals(64, CasingRelief.apply(top, (s, d) -> null, new int[] { 0, 1, 0, 0, 0, 0 }, 0).size());
        List<BakedQuad> unmasked = List.of(face(Direction.UP, CASING.getOriginal()));
        // A list whose quad carries the original sprite comes back as the very same list,
        // untouched.
        assertSame(unmasked, CasingRelief.apply(unmasked, (s, d) -> null, new int[6], 0));
        // A repeated call returns the very same quad object, so results are kept between calls;
        // the resource reload that follows clears them.
        assertSame(relieved.getLast(), CasingRelief.apply(top, (s, d) -> null, new int[6], 0).getLast());
        Minecraft.getInstance().reloadResourcePacks();
        assertNotSame(relieved.getLast(), CasingRelief.apply(top, (s, d) -> null, new int[6], 0).getLast());

        Level level = level(AllBlocks.ANDESITE_CASING.getDefaultState(), BlockPos.ZERO, new BlockPos(4, 0, 3));
        level.setBlock(BlockPos.ZERO.above(), Blocks.STONE.defaultBlockState(), 3);
        // Bits follow Direction order (DOWN 0, UP 1, NORTH 2, SOUTH 3, WEST 4, EAST 5): the stone
        // above clears only bit 1, giving 0b111101.
        assertEquals(0b111101, CasingRelief.openSides(level, BlockPos.ZERO));

        // A lone casing's top shows its first, deep tile with walls on all four edges; one north of it takes that edge away.
        BlockStateModel model = CTModel.swapper(new ConnectedTextureBehaviour.Base(CASING)).apply(plain(CASING.getOriginal()));
        assertEquals(16 + 4 * 16, quads(model, level, new BlockPos(4, 0, 3), Direction.UP).size());
        // (4, 0, 2) is north of (4, 0, 3); joining it removes that edge's 16 wall quads.
        level.setBlock(new BlockPos(4, 0, 2), AllBlocks.ANDESITE_CASING.getDefaultState(), 3);
        assertEquals(16 + 3 * 16, quads(model, level, new BlockPos(4, 0, 3), Direction.UP).size());
    }
}
