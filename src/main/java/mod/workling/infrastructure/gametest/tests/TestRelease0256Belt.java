package mod.workling.infrastructure.gametest.tests;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mod.workling.AllBlocks;
import mod.workling.content.kinetics.belt.BeltBlockEntity;
import mod.workling.content.kinetics.belt.BeltCasingNeighbours;
import mod.workling.content.kinetics.belt.item.BeltConnectorItem;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * Checks which walls and posts {@link BeltCasingNeighbours#look} picks for an
 * encased belt segment depending on its neighbours, and that funnels and
 * tunnels keep the old look.
 */
@GameTestGroup(path = "regressions")
public class TestRelease0256Belt {

    // The belt runs between shafts at x = 1 and x = 5; this is a middle segment.
    private static final BlockPos SEGMENT = new BlockPos(3, 2, 2);
    // The neighbour positions checked, relative to the segment.
    private static final BlockPos ABOVE = SEGMENT.above();
    private static final BlockPos NORTH = SEGMENT.north();
    private static final BlockPos SOUTH = SEGMENT.south();

    /**
     * Every scenario adds to the problem list instead of failing at once, so one run reports all
     * mismatches. The test succeeds only when the list is empty.
     */
    private static void finish (final WorklingGameTestHelper helper, final List<String> problems) {
        if (!problems.isEmpty())
            helper.fail(String.join("; ", problems));
        else
            helper.succeed();
    }

    /**
     * The shafts lie on the Z axis, so the belt between x = 1 and x = 5 runs along X, and NORTH
     * and SOUTH are its sides. If no BeltBlockEntity is found at SEGMENT, the segment stays
     * uncased and later checks report it.
     */
    private static void buildEncasedBelt (final WorklingGameTestHelper helper) {
        final BlockState shaft = AllBlocks.SHAFT.getDefaultState().setValue(BlockStateProperties.AXIS, Direction.Axis.Z);
        helper.setBlock(new BlockPos(1, 2, 2), shaft);
        helper.setBlock(new BlockPos(5, 2, 2), shaft);
        BeltConnectorItem.createBelts(helper.getLevel(), helper.absolutePos(new BlockPos(1, 2, 2)), helper.absolutePos(new BlockPos(5, 2, 2)));
        // Encase the middle segment in brass.
        if (helper.getLevel().getBlockEntity(helper.absolutePos(SEGMENT)) instanceof BeltBlockEntity belt)
            belt.setCasingType(BeltBlockEntity.CasingType.BRASS);
    }

    private static void put (final WorklingGameTestHelper helper, final BlockPos neighbour, final BlockState state) {
        // Flag 2 sends the change to clients without neighbour updates. look() below reads the
        // level directly instead of relying on the belt reacting.
        helper.getLevel().setBlock(helper.absolutePos(neighbour), state, Block.UPDATE_CLIENTS);
    }

    /**
     * Only the three side and top positions are reset. The block in front of the belt end is not.
     */
    private static void clear (final WorklingGameTestHelper helper) {
        for (final BlockPos pos : List.of(ABOVE, NORTH, SOUTH))
            put(helper, pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * The block state is read fresh on every call, so the result reflects the last put().
     */
    private static BeltCasingNeighbours.Look look (final WorklingGameTestHelper helper) {
        final BlockPos at = helper.absolutePos(SEGMENT);
        return BeltCasingNeighbours.look(helper.getLevel(), at, helper.getLevel().getBlockState(at));
    }

    private static void expect (final WorklingGameTestHelper helper, final List<String> problems, final String scenario, final Set<Direction> walls, final Set<Direction> posts) {
        final BeltCasingNeighbours.Look look = look(helper);
        // An old look fails even if the sets match. Sets are compared with equals(), so an extra
        // or missing direction fails as well.
        if (look.legacy() || !look.walls().equals(walls) || !look.posts().equals(posts))
            problems.add(scenario + ": " + look + " (expected walls " + walls + ", posts " + posts + ")");
    }

    private static void expectLegacy (final WorklingGameTestHelper helper, final List<String> problems, final String scenario) {
        final BeltCasingNeighbours.Look look = look(helper);
        // Only the legacy flag is checked here. Walls and posts are ignored.
        if (!look.legacy())
            problems.add(scenario + ": " + look + " (expected the old look, funnels / tunnels first)");
    }

    @GameTest(template = "empty_platform", timeoutTicks = 40)
    public static void beltCasingNeighbourShapes (final WorklingGameTestHelper helper) {
        final List<String> problems = new ArrayList<>();
        buildEncasedBelt(helper);

        final BlockState stone = Blocks.STONE.defaultBlockState();
        final Set<Direction> none = Set.of();
        final Set<Direction> both = Set.of(Direction.NORTH, Direction.SOUTH);
        // Nothing next to the casing: no walls, no posts.
        expect(helper, problems, "alone", none, none);
        // A block on top gives posts on both sides.
        put(helper, ABOVE, stone);
        expect(helper, problems, "block on top", none, both);
        clear(helper);
        // A block beside the segment gives a wall on that side.
        put(helper, NORTH, stone);
        expect(helper, problems, "block north", Set.of(Direction.NORTH), none);
        clear(helper);
        put(helper, SOUTH, stone);
        // Not cleared afterwards: the next two scenarios build on this south block.
        expect(helper, problems, "block south", Set.of(Direction.SOUTH), none);
        // Post and wall combine: the post only stays on the side without a wall.
        put(helper, ABOVE, stone);
        expect(helper, problems, "block south + on top", Set.of(Direction.SOUTH), Set.of(Direction.NORTH));
        put(helper, NORTH, stone);
        // Two walls leave no side free for a post, so posts must be empty.
        expect(helper, problems, "blocks on both sides + on top", both, none);
        clear(helper);
        // A chest's shape is inset by 1px and still counts as a neighbour.
        put(helper, NORTH, Blocks.CHEST.defaultBlockState());
        expect(helper, problems, "chest north (1 px inset)", Set.of(Direction.NORTH), none);
        clear(helper);
        // A bottom slab sits below the belt top: no contact.
        final BlockState bottomSlab = Blocks.STONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM);
        put(helper, NORTH, bottomSlab);
        expect(helper, problems, "bottom slab north (below the belt top)", none, none);
        clear(helper);
        // A block in front of the belt end must leave the end casing alone.
        final BlockPos end = new BlockPos(5, 2, 2);
        // Only for this check is the end segment cased too. It stays cased until the test ends.
        if (helper.getLevel().getBlockEntity(helper.absolutePos(end)) instanceof BeltBlockEntity belt)
            belt.setCasingType(BeltBlockEntity.CasingType.BRASS);
        // (6, 2, 2) lies past the shaft at x = 5 along the belt's run. clear() never removes it,
        // which is why this check comes last.
        put(helper, end.east(), stone);
        final BlockPos endAt = helper.absolutePos(end);
        final BeltCasingNeighbours.Look front = BeltCasingNeighbours.look(helper.getLevel(), endAt, helper.getLevel().getBlockState(endAt));
        if (!front.alone()) {
            problems.add("block in front of the belt end: " + front + " (expected the casing alone)");
        }

        finish(helper, problems);
    }

    @GameTest(template = "empty_platform", timeoutTicks = 40)
    public static void beltCasingFunnelTunnelPriority (final WorklingGameTestHelper helper) {
        final List<String> problems = new ArrayList<>();
        buildEncasedBelt(helper);
        final BlockState stone = Blocks.STONE.defaultBlockState();

        // Funnels and tunnels on top keep the old look, even with blocks on both
        // sides.
        final List<BlockState> blockers = List.of(
            AllBlocks.ANDESITE_TUNNEL.getDefaultState(),
            AllBlocks.BRASS_TUNNEL.getDefaultState(),
            AllBlocks.ANDESITE_FUNNEL.getDefaultState(),
            AllBlocks.BRASS_FUNNEL.getDefaultState(),
            AllBlocks.ANDESITE_BELT_FUNNEL.getDefaultState(),
            AllBlocks.BRASS_BELT_FUNNEL.getDefaultState()
        );
        for (final BlockState blocker : blockers) {
            // Each blocker starts from empty neighbours, removing the stone and blocker left by
            // the previous pass.
            clear(helper);
            put(helper, ABOVE, blocker);
            // The block's toString() names the scenario, so failures show which blocker broke the
            // priority.
            expectLegacy(helper, problems, blocker.getBlock() + " on top");
            put(helper, NORTH, stone);
            put(helper, SOUTH, stone);
            expectLegacy(helper, problems, blocker.getBlock() + " on top + blocks on both sides");
        }
        // A funnel beside the casing keeps the old look too, whatever else is around.
        for (final BlockState funnel : List.of(AllBlocks.ANDESITE_FUNNEL.getDefaultState(), AllBlocks.BRASS_FUNNEL.getDefaultState())) {
            // Clears the stone left by the blocker loop and by the previous funnel.
            clear(helper);
            put(helper, NORTH, funnel);
            expectLegacy(helper, problems, funnel.getBlock() + " beside");
            put(helper, ABOVE, stone);
            put(helper, SOUTH, stone);
            expectLegacy(helper, problems, funnel.getBlock() + " beside + blocks on top and on the other side");
        }

        finish(helper, problems);
    }

}
