/*
 * Regression game tests check block model JSON files and the runtime shapes of several blocks
 * against fixed geometric limits. Each test gathers every violation into a shared list of problem
 * strings instead of failing on the first one. The model tests read classpath resources through
 * model and elements and compare element coordinates read with v. The vault test places two vaults
 * in the world, waits, and then inspects their controllers' pit openings. Every test then calls
 * finish, which reports all problems together.
 */
package mod.workling.infrastructure.gametest.tests;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllBlocks;
import mod.workling.AllShapes;
import mod.workling.content.logistics.vault.ItemVaultBlock;
import mod.workling.content.logistics.vault.ItemVaultBlockEntity;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

@GameTestGroup(path = "regressions")
public class TestRelease0257 {

    /**
     * Classpath prefix for block model resources; model appends the relative path and ".json" to
     * it.
     */
    private static final String MODELS = "/assets/workling/models/block/";
    /**
     * Tolerance for comparisons of model coordinates, which are in pixels, and of pit bounds,
     * which are in block fractions.
     */
    private static final double EPS = 1.0e-4;

    /**
     * Fails once with every problem joined by "; ", so a single run shows all violations; passes
     * only when the list is empty.
     */
    private static void finish(WorklingGameTestHelper helper, List<String> problems) {
        if (!problems.isEmpty()) {
            helper.fail(String.join("; ", problems));
        } else {
            helper.succeed();
        }
    }

    /**
     * Returns null both when the resource is absent and when it cannot be read or parsed as a JSON
     * object, so callers cannot tell these cases apart.
     */
    private static JsonObject model(String path) {
        try (var in = TestRelease0257.class.getResourceAsStream(MODELS + path + ".json")) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Records a problem and returns an empty array when the model or its "elements" key is
     * missing, so callers' loops simply run zero times.
     */
    private static JsonArray elements(List<String> problems, String path) {
        JsonObject m = model(path);
        if (m == null || !m.has("elements")) {
            problems.add(path + ": model missing");
            return new JsonArray();
        }
        return m.getAsJsonArray("elements");
    }

    /**
     * Reads component i of a coordinate array such as "from" or "to"; index 0 is x, 1 is y, 2 is
     * z. Assumes the key exists on the element.
     */
    private static double v(JsonObject e, String key, int i) {
        return e.getAsJsonArray(key).get(i).getAsDouble();
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void encasedLargeCogwheelIsTheSmallCasing(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        String[] variants = {"block", "block_top", "block_bottom", "block_top_bottom"};
        for (String v : variants) {
            JsonArray small = elements(problems, "encased_cogwheel/" + v);
            JsonArray large = elements(problems, "encased_large_cogwheel/" + v);
            // When both models are missing, the two empty arrays compare equal, so only the two
            // "model missing" entries are reported for that variant.
            if (!small.equals(large)) {
                problems.add("encased_large_cogwheel/" + v + " differs from the small casing");
            }
        }
        finish(helper, problems);
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void encasedShaftInnerWallsBetweenSideWalls(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        JsonArray es = elements(problems, "encased_shaft/block");
        // An element is checked once for each of its north and south faces, so one element can add
        // two problems.
        for (var el : es) {
            JsonObject e = el.getAsJsonObject();
            JsonObject faces = e.getAsJsonObject("faces");
            // Inner (non-culled) north/south faces must stay within x 2..14.
            for (String d : new String[] {"north", "south"}) {
                if (!faces.has(d)) continue;
                if (faces.getAsJsonObject(d).has("cullface")) continue;
                if (v(e, "from", 0) < 2 - EPS || v(e, "to", 0) > 14 + EPS) {
                    problems.add("encased shaft inner face " + d + " of " + e.get("name")
                            + " spans x " + v(e, "from", 0) + ".." + v(e, "to", 0));
                }
            }
        }
        finish(helper, problems);
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void beltCasingCollarsAndDiagonalSlabs(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // These models are loaded only to record any that are missing; their contents are
        // discarded.
        for (String n : new String[] {"horizontal_start", "horizontal_end", "horizontal_pulley",
                "diagonal_start", "diagonal_end"}) {
            elements(problems, "belt_casing/" + n);
        }
        for (String n : new String[] {"diagonal_start", "diagonal_end", "diagonal_middle",
                "diagonal_pulley"}) {
            for (var el : elements(problems, "belt_casing/" + n)) {
                JsonObject e = el.getAsJsonObject();
                // Hex collars are exempt from the width check.
                boolean collar = e.has("name") && e.get("name").getAsString().startsWith("belt_hex");
                // Only elements rotated about the x axis are checked. For them, the x extent must
                // lie within 0..16, with no tolerance.
                if (!collar && e.has("rotation")
                        && e.getAsJsonObject("rotation").get("axis").getAsString().equals("x")
                        && (v(e, "from", 0) < 0 || v(e, "to", 0) > 16)) {
                    problems.add(n + ": diagonal slab " + e.get("name")
                            + " is wider than the pulley box (x " + v(e, "from", 0) + ".." + v(e, "to", 0) + ")");
                }
            }
        }
        finish(helper, problems);
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void vaultDoorsStayInsideTheVault(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        for (String kind : new String[]{"item_vault", "reinforced_item_vault"}) {
            for (String axis : new String[]{"x", "z"}) {
                // k is the coordinate index along the door's axis: 0 for x, 2 for z.
                int k = axis.equals("x") ? 0 : 2;
                JsonArray els = elements(problems, kind + "/door_" + axis);
                int pit = 0;
                for (var el : els) {
                    JsonObject e = el.getAsJsonObject();
                    String name = e.get("name").getAsString();
                    // Counts the elements whose name ends with this suffix; the check after the
                    // loop requires exactly five per door model.
                    if (name.endsWith("do nicho")) pit++;
                    // A negative start along the axis is reported separately from the general
                    // bounds check below, so such an element can produce two messages.
                    if (v(e, "from", k) < -EPS) {
                        problems.add(kind + "/door_" + axis + ": " + name + " stands out of the end face");
                    }
                    // Every element must stay inside its 0..16 block on all axes.
                    for (int i = 0; i < 3; i++) {
                        if (v(e, "from", i) < -EPS || v(e, "to", i) > 16 + EPS) {
                            problems.add(kind + "/door_" + axis + ": " + name + " leaves the vault's end blocks");
                        }
                    }
                }
                if (pit != 5) problems.add(kind + "/door_" + axis + ": " + pit + " pit elements, expected 5");
            }
        }
        finish(helper, problems);
    }

    @GameTest(template = "vault_platform", timeoutTicks = 40)
    public static void vaultEndBlocksOpenThePitAtMaxSize(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        BlockEntityType<ItemVaultBlockEntity> type = AllBlockEntityTypes.ITEM_VAULT.get();
        // Every vault block is placed with its horizontal axis set to X, so both vaults run
        // lengthwise along x.
        BlockState v = AllBlocks.ITEM_VAULT.getDefaultState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X);
        // 3x3x9 vault along x.
        for (int x = 2; x <= 10; x++)
            for (int y = 1; y <= 3; y++)
                for (int z = 1; z <= 3; z++)
                    helper.setBlock(new BlockPos(x, y, z), v);
        // 3x3x8 vault along x.
        for (int x = 2; x <= 9; x++)
            for (int y = 1; y <= 3; y++)
                for (int z = 5; z <= 7; z++)
                    helper.setBlock(new BlockPos(x, y, z), v);
        // The controllers and pit openings are read only after this five-tick delay, not right
        // after the blocks are placed.
        helper.runAfterDelay(5, () -> {
            // Margin of 3/16 of a block kept between the pit and the edges of the 3x3 face, in y
            // (m) and z (h).
            float m = 3f / 16, h = 3f / 16;
            // The end face is at the far end of the big vault when its door is far.
            var full = helper.getBlockEntity(type, new BlockPos(2, 1, 1)).getControllerBE();
            // If the controller cannot be found, the near end at x=2 is used.
            int endX = full != null && full.isDoorFar() ? 10 : 2;

            for (int y = 1; y <= 3; y++)
                for (int z = 1; z <= 3; z++) {
                    BlockPos at = new BlockPos(endX, y, z);
                    var c = helper.getBlockEntity(type, at).getControllerBE();
                    // pitOpening takes the absolute position; a null controller is treated the
                    // same as a face without a pit.
                    float[] pit = c == null ? null : ItemVaultBlockEntity.pitOpening(c, helper.absolutePos(at));
                    if (pit == null) {
                        problems.add("end block " + at.toShortString() + " of the 3x3x9 keeps its face whole");
                        continue;
                    }
                    // The pit spans the whole 3x3 face minus the margin, relative to this block.
                    float y0 = m - (y - 1), y1 = 3 - m - (y - 1);
                    float z0 = h - (z - 1), z1 = 3 - h - (z - 1);
                    // Indices 1 and 2 are compared as the lower y and z bounds, and 4 and 5 as the
                    // upper ones.
                    if (Math.abs(pit[1] - y0) > EPS || Math.abs(pit[4] - y1) > EPS
                            || Math.abs(pit[2] - z0) > EPS || Math.abs(pit[5] - z1) > EPS) {
                        problems.add("end block " + at.toShortString() + " pit y " + pit[1] + ".." + pit[4]
                                + " z " + pit[2] + ".." + pit[5] + ", expected y " + y0 + ".." + y1
                                + " z " + z0 + ".." + z1);
                    }
                }

            // (6,2,2) is in the middle of the 3x3x9 vault, away from both end faces, so it must
            // not report a pit.
            var c = helper.getBlockEntity(type, new BlockPos(6, 2, 2)).getControllerBE();
            if (c != null && ItemVaultBlockEntity.pitOpening(c, helper.absolutePos(new BlockPos(6, 2, 2))) != null) {
                problems.add("a block behind the end face opens a pit");
            }

            var small = helper.getBlockEntity(type, new BlockPos(2, 2, 6)).getControllerBE();
            // A missing controller also counts as a failure here, unlike the interior check above.
            if (small == null || ItemVaultBlockEntity.pitOpening(small, helper.absolutePos(new BlockPos(2, 2, 6))) != null) {
                problems.add("the 3x3x8 vault opens a pit");
            }

            finish(helper, problems);
        });
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void frogportShapeIsTheSmallToad(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        AABB box = AllShapes.PACKAGE_PORT.bounds();
        // The shape must fit within x and z 2..14 pixels and reach no higher than 10 pixels. Its
        // bottom must be exactly 0, compared without tolerance.
        if (box.minX < 2 / 16.0 - EPS || box.maxX > 14 / 16.0 + EPS || box.minZ < 2 / 16.0 - EPS
                || box.maxZ > 14 / 16.0 + EPS || box.maxY > 10 / 16.0 + EPS || box.minY != 0) {
            problems.add("frogport shape " + box + " is not the 70 % toad's (x / z 2..14 px, up to 10 px)");
        }
        finish(helper, problems);
    }
}
