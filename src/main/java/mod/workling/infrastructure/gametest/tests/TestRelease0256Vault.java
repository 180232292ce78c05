/*
 * Checks how item vaults and reinforced vaults merge around one controller and when they report
 * their maximum size. Each test fills boxes of vault blocks, then schedules stages with
 * runAfterDelay at multiples of STEP, so each stage inspects blocks placed by the stage before
 * after they have had ticks to merge. Failures are gathered in a list shared by the stages instead
 * of failing at once, and the last stage calls finish, which turns the list into one failure or a
 * success. expect reads the controller through any block of a structure and compares its position,
 * width, length and maximum flag.
 */
package mod.workling.infrastructure.gametest.tests;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllBlocks;
import mod.workling.content.logistics.vault.ItemVaultBlock;
import mod.workling.content.logistics.vault.ItemVaultBlockEntity;
import mod.workling.content.logistics.vault.ReinforcedItemVaultBlockEntity;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A vault that has reached its maximum size takes no more blocks from
 * neighbouring vault blocks, loses its maximum size when one of its blocks is
 * broken, and a vault below its maximum size still grows.
 */
@GameTestGroup(path = "regressions")
public class TestRelease0256Vault {

    /**
     * Ticks between stages; stage n runs at n * STEP, so the last stage of the first test runs at
     * 20 ticks, well inside its 60-tick timeout.
     */
    private static final int STEP = 5;

    /**
     * Reports all collected problems in one message joined by "; ", or succeeds when the list is
     * empty; each test calls it from its last stage.
     */
    private static void finish (final WorklingGameTestHelper helper, final List<String> problems) {
        if (!problems.isEmpty())
            helper.fail(String.join("; ", problems));
        else
            helper.succeed();
    }

    /**
     * Bounds are inclusive on every axis and relative to the test structure, so fill(2, 1, 1, 10,
     * 3, 3) places a 9x3x3 box of 243 blocks; a lower bound above its upper bound places nothing
     * on that axis.
     */
    private static void fill (final WorklingGameTestHelper helper, final BlockState state, final int x0, final int y0, final int z0, final int x1, final int y1, final int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    helper.setBlock(new BlockPos(x, y, z), state);
    }

    /**
     * The axis is the direction a vault grows in length: an X-axis box nine blocks long in x is
     * expected to report length 9.
     */
    private static BlockState vault (final boolean reinforced, final Direction.Axis axis) {
        final BlockState base = (reinforced ? AllBlocks.REINFORCED_ITEM_VAULT : AllBlocks.ITEM_VAULT).getDefaultState();
        return base.setValue(ItemVaultBlock.HORIZONTAL_AXIS, axis);
    }

    /**
     * The part at checked can be any block of the structure. The expected depth is compared with
     * getHeight, the length along the vault's axis, while width is the side of the square
     * cross-section.
     */
    private static void expect (final WorklingGameTestHelper helper, final List<String> problems, final String scenario, final BlockEntityType<? extends ItemVaultBlockEntity> type, final BlockPos checked, final BlockPos controller, final int width, final int depth, final boolean maximum) {
        final ItemVaultBlockEntity part = helper.getBlockEntity(type, checked);
        final ItemVaultBlockEntity current = part.getControllerBE();
        if (current == null) {
            problems.add(scenario + ": no controller");
            return;
        }
        // The controller reports an absolute position; converting it back to test-relative
        // coordinates lets it match the expected position.
        final BlockPos at = helper.relativePos(current.getBlockPos());
        if (!at.equals(controller) || current.getWidth() != width || current.getHeight() != depth || current.isMaxSize() != maximum) {
            // The width is printed twice because the cross-section is square.
            problems.add(scenario + ": controller " + at.toShortString() + " " + current.getWidth() + "x" + current.getWidth() + "x" + current.getHeight() + (current.isMaxSize() ? " (max, door)" : "") + ", expected " + controller.toShortString() + " " + width + "x" + width + "x" + depth + (maximum ? " (max, door)" : ""));
        }
    }

    @GameTest(template = "vault_platform", timeoutTicks = 60)
    public static void fullItemVaultTakesNoMoreBlocks (final WorklingGameTestHelper helper) {
        final List<String> problems = new ArrayList<>();
        final BlockEntityType<ItemVaultBlockEntity> type = AllBlockEntityTypes.ITEM_VAULT.get();
        final BlockState v = vault(false, Direction.Axis.X);
        // Each expected controller is the corner of its box with the lowest coordinates.
        final BlockPos a = new BlockPos(2, 1, 1);    // controller of vault A
        final BlockPos b = new BlockPos(12, 1, 1);   // controller of vault B
        final BlockPos c = new BlockPos(2, 1, 4);    // controller of vault C

        // Both vaults reach their maximum size: A 3x3x9, B 3x3x9.
        fill(helper, v, 2, 1, 1, 10, 3, 3);
        // Starting B at x = 12 leaves column x = 11 empty, so A and B begin as two separate 3x3x9
        // vaults.
        fill(helper, v, 12, 1, 1, 20, 3, 3);
        // The first stage expects both nine-long vaults at their maximum, then builds C eight
        // long, one short of it, beside A.
        helper.runAfterDelay(STEP, () -> {
            expect(helper, problems, "A 3x3x9", type, new BlockPos(10, 3, 3), a, 3, 9, true);
            expect(helper, problems, "B 3x3x9", type, new BlockPos(20, 3, 3), b, 3, 9, true);
            // C grows up to 3x3x8 and stops, one short of its maximum.
            fill(helper, v, 2, 1, 4, 9, 3, 6);
        });
        helper.runAfterDelay(STEP * 2, () -> {
            expect(helper, problems, "C 3x3x8 (below max)", type, new BlockPos(9, 3, 6), c, 3, 8, false);
            expect(helper, problems, "A next to C", type, new BlockPos(10, 3, 3), a, 3, 9, true);
            // Wall everything in: a layer in front of A, one between A and B, one
            // on top of A, one at C's far end.
            fill(helper, v, 1, 1, 1, 1, 3, 3);
            // The layer at x = 11 touches both full vaults, so it must stay a 3x3x1 vault of its
            // own instead of joining either.
            fill(helper, v, 11, 1, 1, 11, 3, 3);
            // The box x 2..4, y 4..6 sits on A's top face and is expected to form its own 3x3x3
            // vault with controller (2, 4, 1).
            fill(helper, v, 2, 4, 1, 4, 6, 3);
            // The layer at x = 10, z 4..6 touches C's far end and also the side of A's last slice;
            // it must join C, growing it from 8 to 9 and so to its maximum, and leave A unchanged.
            fill(helper, v, 10, 1, 4, 10, 3, 6);
        });
        // After these checks this stage removes the block at (6, 3, 3) from the middle of A
        // without drops.
        helper.runAfterDelay(STEP * 3, () -> {
            expect(helper, problems, "A after the neighbours", type, new BlockPos(10, 3, 3), a, 3, 9, true);
            expect(helper, problems, "B after the neighbours", type, new BlockPos(20, 3, 3), b, 3, 9, true);
            expect(helper, problems, "layer in front of A", type, new BlockPos(1, 2, 2), new BlockPos(1, 1, 1), 3, 1, false);
            expect(helper, problems, "layer between A and B", type, new BlockPos(11, 2, 2), new BlockPos(11, 1, 1), 3, 1, false);
            expect(helper, problems, "vault on top of A", type, new BlockPos(4, 6, 3), new BlockPos(2, 4, 1), 3, 3, false);
            expect(helper, problems, "C grown to 3x3x9", type, new BlockPos(10, 3, 6), c, 3, 9, true);

            // Break a block out of A.
            helper.getLevel().destroyBlock(helper.absolutePos(new BlockPos(6, 3, 3)), false);
        });
        helper.runAfterDelay(STEP * 4, () -> {
            // The controller is read through A's corner block, which stays in place; a missing
            // controller is reported as well as one still flagged at the maximum.
            ItemVaultBlockEntity rest = helper.getBlockEntity(type, a).getControllerBE();
            if (rest == null || rest.isMaxSize())
                problems.add("A keeps its door after a block was broken: " + (rest == null ? "no controller" : rest.getWidth() + "x" + rest.getWidth() + "x" + rest.getHeight()));
            // B and C share no block with A, so breaking A must leave their size and maximum flag
            // as they were.
            expect(helper, problems, "B after A broke", type, new BlockPos(20, 3, 3), b, 3, 9, true);
            expect(helper, problems, "C after A broke", type, new BlockPos(10, 3, 6), c, 3, 9, true);
            finish(helper, problems);
        });
    }

    @GameTest(template = "vault_platform", timeoutTicks = 60)
    public static void fullReinforcedVaultTakesNoMoreBlocks (final WorklingGameTestHelper helper) {
        final List<String> problems = new ArrayList<>();
        final BlockEntityType<ReinforcedItemVaultBlockEntity> type = AllBlockEntityTypes.REINFORCED_ITEM_VAULT.get();
        final BlockState v = vault(true, Direction.Axis.Z);
        final BlockPos r = new BlockPos(1, 1, 2);     // controller of R

        // x 1..5, y 1..5, z 2..16 gives a 5x5 cross-section fifteen long, which the test expects
        // to be the maximum for a reinforced vault of that width.
        fill(helper, v, 1, 1, 2, 5, 5, 16);
        helper.runAfterDelay(STEP, () -> {
            expect(helper, problems, "R 5x5x15", type, new BlockPos(5, 5, 16), r, 5, 15, true);
            // A layer in front of R, one behind it and a line beside it.
            fill(helper, v, 1, 1, 1, 5, 5, 1);
            fill(helper, v, 1, 1, 17, 5, 5, 17);
            // The line x = 6, y = 1, z 2..6 is one block wide and five long; it is expected to
            // form a separate 1x1x5 vault along Z rather than widen R.
            fill(helper, v, 6, 1, 2, 6, 1, 6);
        });
        helper.runAfterDelay(STEP * 2, () -> {
            expect(helper, problems, "R after the neighbours", type, new BlockPos(5, 5, 16), r, 5, 15, true);
            expect(helper, problems, "layer in front of R", type, new BlockPos(3, 3, 1), new BlockPos(1, 1, 1), 5, 1, false);
            expect(helper, problems, "layer behind R", type, new BlockPos(3, 3, 17), new BlockPos(1, 1, 17), 5, 1, false);
            expect(helper, problems, "line beside R", type, new BlockPos(6, 1, 6), new BlockPos(6, 1, 2), 1, 5, false);

            // Removes the block at the centre of R, (3, 3, 9), without drops.
            helper.getLevel().destroyBlock(helper.absolutePos(new BlockPos(3, 3, 9)), false);
        });
        helper.runAfterDelay(STEP * 3, () -> {
            // This assignment compiles because the reinforced block entity is an
            // ItemVaultBlockEntity, which the bounded type in expect also relies on.
            ItemVaultBlockEntity rest = helper.getBlockEntity(type, r).getControllerBE();
            if (rest == null || rest.isMaxSize())
                problems.add("R keeps its door after a block was broken: " + (rest == null ? "no controller" : rest.getWidth() + "x" + rest.getWidth() + "x" + rest.getHeight()));
            finish(helper, problems);
        });
    }

    /**
     * A reinforced vault below its maximum size must still grow when another
     * layer is added.
     */
    @GameTest(template = "vault_platform", timeoutTicks = 40)
    public static void reinforcedVaultBelowMaxStillGrows (final WorklingGameTestHelper helper) {
        final List<String> problems = new ArrayList<>();
        final BlockEntityType<ReinforcedItemVaultBlockEntity> type = AllBlockEntityTypes.REINFORCED_ITEM_VAULT.get();
        final BlockState v = vault(true, Direction.Axis.Z);
        final BlockPos r = new BlockPos(1, 1, 1);

        // z 1..14 builds fourteen 5x5 layers, one short of fifteen, so the vault must not report
        // its maximum yet.
        fill(helper, v, 1, 1, 1, 5, 5, 14);
        helper.runAfterDelay(STEP, () -> {
            expect(helper, problems, "R 5x5x14 (below max)", type, new BlockPos(5, 5, 14), r, 5, 14, false);
            // One more 5x5 layer at z = 15 should merge into R, keeping its controller at (1, 1,
            // 1) and bringing the length to 15 with the maximum flag set.
            fill(helper, v, 1, 1, 15, 5, 5, 15);
        });
        helper.runAfterDelay(STEP * 2, () -> {
            expect(helper, problems, "R grown to 5x5x15", type, new BlockPos(5, 5, 15), r, 5, 15, true);
            finish(helper, problems);
        });
    }
}
