package mod.workling.infrastructure.gametest.tests;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllBlocks;
import mod.workling.AllCreativeModeTabs;
import mod.workling.CreativeTabOrder;
import mod.workling.content.logistics.vault.ItemVaultBlock;
import mod.workling.content.logistics.vault.ItemVaultBlockEntity;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Regression tests.
 */
@GameTestGroup(path = "regressions")
public class TestRelease0258 {

    /**
     * Reports every collected problem in one failure, joined by "; ", so a single run shows them
     * all; the test succeeds only when the list is empty.
     */
    private static void finish(WorklingGameTestHelper helper, List<String> problems) {
        if (!problems.isEmpty())
            helper.fail(String.join("; ", problems));
        else
            helper.succeed();
    }

    /**
     * The items of the creative tab follow the group order of {@link CreativeTabOrder},
     * the tab starts with the creative items and all belt connectors form one run.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void creativeTabIsGrouped(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        ServerLevel level = helper.getLevel();
        CreativeModeTab tab = AllCreativeModeTabs.BASE_CREATIVE_TAB.get();
        // getDisplayItems only reflects the tab after buildContents has run, so the contents are
        // built here first.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(level.enabledFeatures(), false,
            level.registryAccess()));
        List<ItemStack> items = new ArrayList<>(tab.getDisplayItems());
        // The highest group rank seen so far; items must never rank below it.
        int highestRank = -1;
        // Index of the most recent belt connector, kept as a raw list position.
        int lastBelt = -1;
        int beltRuns = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i).getItem();
            int r = CreativeTabOrder.rank(item);
            String id = BuiltInRegistries.ITEM.getKey(item).getPath();
            // Packages, blaze burners and the vertical gearbox are placed by their own
            // rule, outside the group order.
            boolean placedByRule = id.contains("package") || id.contains("blaze_burner")
                    || id.equals("vertical_gearbox");
            if (!placedByRule) {
                if (r < highestRank)
                    problems.add(id + " (group " + r + ") after group " + highestRank);
                // Keeping the maximum means every later item below it is reported, e.g. ranks 1,
                // 3, 2, 2 report both 2s.
                highestRank = Math.max(highestRank, r);
                // all belt connectors must follow each other in one run
                boolean belt = id.equals("belt_connector") || id.endsWith("_belt_connector");
                // Runs are counted by list position, so any item between two belt connectors,
                // including one placed by its own rule, starts a second run.
                if (belt && lastBelt != i - 1)
                    beltRuns++;
                if (belt)
                    lastBelt = i;
            }
        }
        // The isEmpty test comes first so get(0) is never called on an empty tab.
        if (items.isEmpty() || !BuiltInRegistries.ITEM.getKey(items.get(0).getItem()).getPath()
                .startsWith("creative_"))
            problems.add("the tab does not start with the creative items");
        // Zero runs, a tab with no belt connector at all, also fails.
        if (beltRuns != 1)
            problems.add("the belts of every material are in " + beltRuns + " runs, expected 1");
        finish(helper, problems);
    }

    /**
     * The leading slash resolves the path from the classpath root.
     */
    private static final String MODELS = "/assets/workling/models/block/";

    /**
     * A missing resource, a parse error or a model without "elements" all end in one "model
     * missing" problem and an empty array, so the caller's loop simply finds nothing.
     */
    private static JsonArray elements(List<String> problems, String path) {
        try (InputStream in = TestRelease0258.class.getResourceAsStream(MODELS + path + ".json")) {
            if (in != null) {
                JsonObject m = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject();
                if (m.has("elements"))
                    return m.getAsJsonArray("elements");
            }
        } catch (Exception ignored) {
        }
        problems.add(path + ": model missing");
        return new JsonArray();
    }

    /**
     * Unnamed elements give "", which none of the name tests match.
     */
    private static String name(JsonObject e) {
        return e.has("name") ? e.get("name").getAsString() : "";
    }

    /**
     * In a block model's from / to arrays, index 0 is x, 1 is y and 2 is z.
     */
    private static double v(JsonObject e, String key, int i) {
        return e.getAsJsonArray(key).get(i).getAsDouble();
    }

    /**
     * Tolerance for model coordinates.
     */
    private static final double EPS = 0.0001;

    /**
     * The rim segments alternate 0.02 / 0.04 px from the teeth's bottom plane,
     * and their top and bottom never equal the teeth's.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void gearRimsLeaveTheTeethPlanes(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        for (String m : new String[]{
                "cogwheel/template", "cogwheel/template_shaftless",
                "large_cogwheel/template", "large_cogwheel/template_shaftless",
                "millstone/inner", "millstone/item"}) {
            // NaN until a tooth is seen; if no tooth exists every comparison with NaN is false, so
            // thin and thinner stay 0 and the model fails the alternation check.
            double y0 = Double.NaN, y1 = Double.NaN;
            List<double[]> rims = new ArrayList<>();
            for (var je : elements(problems, m)) {
                JsonObject e = je.getAsJsonObject();
                if (name(e).startsWith("tooth")) {
                    y0 = v(e, "from", 1);
                    y1 = v(e, "to", 1);
                }
                if (name(e).startsWith("rim"))
                    rims.add(new double[]{v(e, "from", 1), v(e, "to", 1)});
                // a millstone axle must not draw a down face in the base's bottom plane
                if (m.startsWith("millstone") && name(e).equals("axle")
                        && e.getAsJsonObject("faces").has("down")
                        && v(e, "from", 1) < EPS)
                    problems.add(m + ": the axle's bottom face lies in the base's bottom plane");
            }
            int thin = 0, thinner = 0;
            for (double[] r : rims) {
                // r[0] is the rim's bottom (from y), r[1] its top (to y).
                if (Math.abs(r[0] - y0) < EPS || Math.abs(r[1] - y1) < EPS)
                    problems.add(m + ": a rim segment shares the teeth's top / bottom plane");
                // With the teeth's bottom at y 6, a rim from 6.02 counts as thin and one from 6.04
                // as thinner.
                if (Math.abs(r[0] - y0 - 0.02) < EPS)
                    thin++;
                if (Math.abs(r[0] - y0 - 0.04) < EPS)
                    thinner++;
            }
            // Every rim must be one of the two offsets and both counts must be equal, e.g. 8 rims
            // as 4 / 4; the order of the segments is not checked.
            if (rims.isEmpty() || thin != thinner || thin + thinner != rims.size())
                problems.add(m + ": rims not alternating 0.02 / 0.04 px ("
                        + thin + " / " + thinner + " of " + rims.size() + ")");
        }
        finish(helper, problems);
    }

    /**
     * No two of the four corner caps on the same side may share their outer
     * plane on any axis.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void crafterCapsNeverShareAPlane(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        List<JsonObject> caps = new ArrayList<>();
        for (var je : elements(problems, "mechanical_crafter/block"))
            if (name(je.getAsJsonObject()).equals("corner_cap"))
                caps.add(je.getAsJsonObject());
        // The pairwise check below still runs with a wrong number of caps.
        if (caps.size() != 4)
            problems.add(caps.size() + " corner caps");
        // Each pair is visited as (p, q) and as (q, p), so one clash is reported twice.
        for (int a = 0; a < 3; a++)
            for (JsonObject p : caps)
                for (JsonObject q : caps) {
                    if (p == q)
                        continue;
                    // measure each cap from its outer plane
                    double pp = v(p, "from", a) < 0 ? v(p, "from", a) : v(p, "to", a) - 16;
                    double qq = v(q, "from", a) < 0 ? v(q, "from", a) : v(q, "to", a) - 16;
                    // Only caps on the same side of the axis are compared; equal overhangs on
                    // opposite sides are allowed.
                    boolean sameSide = (v(p, "from", a) < 0) == (v(q, "from", a) < 0);
                    if (sameSide && Math.abs(Math.abs(pp) - Math.abs(qq)) < EPS)
                        problems.add("caps " + p.get("from") + " / " + q.get("from")
                                + " share the outer plane on axis " + a);
                }
        finish(helper, problems);
    }

    /**
     * The link arrows are three '>' chevrons: six bars, each turned 45 deg.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void crafterLinkIsThreeChevrons(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        int bars = 0;
        for (var je : elements(problems, "mechanical_crafter/link_arrows")) {
            JsonObject e = je.getAsJsonObject();
            if (!name(e).equals("chevron"))
                continue;
            bars++;
            // only the size of the turn counts, not its sign
            double a = Math.abs(e.getAsJsonObject("rotation").get("angle").getAsDouble());
            if (Math.abs(a - 45) > EPS)
                problems.add("chevron bar turned " + a + " deg");
        }
        if (bars != 6)
            problems.add(bars + " chevron bars, expected 6 (three '>')");
        finish(helper, problems);
    }

    /**
     * The four inner faces of the encased shaft span only y 1 to 15, where the
     * caps' fill is, and the west and east sides draw no full-height inner face.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void encasedShaftInnerFacesStopAtTheCapFill(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        int inner = 0;
        for (var je : elements(problems, "encased_shaft/block")) {
            JsonObject e = je.getAsJsonObject();
            String n = name(e);
            if (n.startsWith("Inner")) {
                inner++;
                if (Math.abs(v(e, "from", 1) - 1) > EPS || Math.abs(v(e, "to", 1) - 15) > EPS)
                    problems.add(n + " spans y " + v(e, "from", 1) + ".." + v(e, "to", 1)
                            + " (the caps' fill is at y 1 / 15)");
            }
            // SideWest and SideEast must not draw their inward faces
            if ((n.equals("SideWest") && e.getAsJsonObject("faces").has("east"))
                    || (n.equals("SideEast") && e.getAsJsonObject("faces").has("west")))
                problems.add(n + " still draws its full-height inner face");
        }
        if (inner != 4)
            problems.add(inner + " inner faces, expected 4");
        finish(helper, problems);
    }

    /**
     * The upright belt_hex bars reach from y 8 to 10.99 and sit out over the end
     * corners at z 3.3512 / 11.6488; the diagonal ends leave out the bars of one
     * side, and only diagonal_end has cut pieces.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void beltCasingHalfHexagon(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        for (String n : new String[]{
                "horizontal_start", "horizontal_end", "horizontal_pulley", "diagonal_start", "diagonal_end"}) {
            int low = 0, high = 0, cuts = 0;
            for (var je : elements(problems, "belt_casing/" + n)) {
                JsonObject e = je.getAsJsonObject();
                if (name(e).equals("belt_hex_cut"))
                    cuts++;
                // Only unrotated belt_hex elements starting at y 8 count as upright bars; cut
                // pieces are counted above, before this filter.
                if (!name(e).equals("belt_hex") || e.has("rotation") || v(e, "from", 1) != 8)
                    continue;
                if (Math.abs(v(e, "to", 1) - 10.99) > EPS)
                    problems.add(n + ": upright bar to y " + v(e, "to", 1) + ", expected 10.99");
                double z = v(e, "from", 2);
                // The looser 1e-3 tolerance matches the four-decimal constants; 3.3512 and 11.6488
                // add up to 15, mirroring each other about z 7.5.
                if (Math.abs(z - 3.3512) < 1e-3)
                    low++;
                else if (Math.abs(z - 11.6488) < 1e-3)
                    high++;
                else
                    problems.add(n + ": upright bar at z " + z + " (not moved out over the corner)");
            }
            // diagonal_start has no low bars, diagonal_end no high bars
            int expLow = n.equals("diagonal_start") ? 0 : 2;
            int expHigh = n.equals("diagonal_end") ? 0 : 2;
            if (low != expLow || high != expHigh)
                problems.add(n + ": upright bars " + low + " / " + high
                        + ", expected " + expLow + " / " + expHigh);
            // Expects 2 cut pieces on diagonal_end and none on every other model.
            if (cuts != (n.equals("diagonal_end") ? 2 : 0))
                problems.add(n + ": " + cuts + " cut pieces");
        }
        finish(helper, problems);
    }

    /**
     * The sideways ends of the chain drives wrap their slot round the end face
     * and have no frame bar there; the frame bars reach the block's edge.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void chainDriveEndsWrapAndFrameOnTheEdge(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        for (String dir : new String[]{"encased_chain_drive", "adjustable_chain_gearshift"}) {
            boolean wraps = false;
            for (var je : elements(problems, dir + "/end_sideways")) {
                JsonObject e = je.getAsJsonObject();
                if (name(e).equals("chain_frame"))
                    problems.add(dir + "/end_sideways: frame bar at the outer end (it wraps round the end face)");
                // A slot reaching past x 16 runs over the block's edge onto the end face.
                if (name(e).equals("slot") && v(e, "to", 0) > 16)
                    wraps = true;
            }
            if (!wraps)
                problems.add(dir + "/end_sideways: the slot stops before the end face");
            for (String m : new String[]{"/end_sideways_frame", "/middle_sideways_frame"})
                for (var je : elements(problems, dir + m)) {
                    JsonObject e = je.getAsJsonObject();
                    if (!name(e).equals("chain_frame"))
                        continue;
                    // a bar that touches neither x 0 nor x 16 leaves a gap before the edge
                    if (v(e, "from", 0) > EPS && v(e, "to", 0) < 15.9999)
                        problems.add(dir + m + ": frame bar at x " + v(e, "from", 0) + " (1 px gap before the edge)");
                }
        }
        finish(helper, problems);
    }

    /**
     * In every sequenced gearshift texture, row 9 from x 4 to 12 has the grey
     * of texel 4,6.
     */
    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void sequencedGearshiftStripIsGrey(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // Textures 0 to 5, six files in all.
        for (int i = 0; i <= 5; i++) {
            String path = "/assets/workling/textures/block/encased/sequenced_gearshift_" + i + ".png";
            // A missing or unreadable image makes ImageIO throw or the read fail, and lands in the
            // catch with its path.
            try (InputStream in = TestRelease0258.class.getResourceAsStream(path)) {
                var img = ImageIO.read(in);
                int grey = img.getRGB(4, 6);
                for (int x = 4; x <= 12; x++)
                    if (img.getRGB(x, 9) != grey) {
                        problems.add("sequenced_gearshift_" + i + " texel " + x + ",9 is not the grey of row 6");
                        // One problem per texture is enough; the rest of the row is skipped.
                        break;
                    }
            } catch (Exception e) {
                problems.add(path + ": " + e);
            }
        }
        finish(helper, problems);
    }

    /**
     * Fills x0..x1 with 3x3 layers starting at y0 / z0.
     */
    private static void fill(WorklingGameTestHelper helper, BlockState s, int x0, int x1, int y0, int z0) {
        // x runs inclusively from x0 to x1, while y and z always span three blocks each.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y < y0 + 3; y++)
                for (int z = z0; z < z0 + 3; z++)
                    helper.setBlock(new BlockPos(x, y, z), s);
    }

    /**
     * Two 3x3x9 vaults along x, each completed last at a different end: the door
     * lies on the end completed last, and only that end opens a pit.
     */
    @GameTest(template = "vault_platform", timeoutTicks = 60)
    public static void vaultDoorOnTheEndCompletedLast(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        var type = AllBlockEntityTypes.ITEM_VAULT.get();
        var v = AllBlocks.ITEM_VAULT.getDefaultState()
                .setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X);
        // Each vault gets 8 of its 9 layers now; z 1..3 and z 5..7 leave z 4 empty between them.
        fill(helper, v, 2, 9, 1, 1); // A: x 2..9, its end at x 10 comes last
        fill(helper, v, 3, 10, 1, 5); // B: x 3..10, its end at x 2 comes last
        // The closing layers go in 10 ticks later, so each vault is completed last at a known end.
        helper.runAfterDelay(10, () -> {
            fill(helper, v, 10, 10, 1, 1); // A's last layer
            fill(helper, v, 2, 2, 1, 5);   // B's last layer
        });
        // Checked at tick 20, well inside the 60-tick timeout.
        helper.runAfterDelay(20, () -> {
            // each vault's door must be on the end completed last
            check(helper, problems, type, "A (last layer x 10)", 1, 10, 2);
            check(helper, problems, type, "B (last layer x 2)", 5, 2, 10);
            finish(helper, problems);
        });
    }

    private static void check(WorklingGameTestHelper helper, List<String> problems,
                              BlockEntityType<? extends ItemVaultBlockEntity> type,
                              String what, int z0, int doorX, int otherX) {
        // (6, 2, z0 + 1) is the middle of the cross-section, inside both vaults' x ranges, so it
        // reaches the shared controller.
        var c = helper.getBlockEntity(type, new BlockPos(6, 2, z0 + 1)).getControllerBE();
        // Returns early so the door checks never run on an incomplete vault.
        if (c == null || !c.isMaxSize()) {
            problems.add(what + ": not a 3x3x9");
            return;
        }
        // The door is expected "far" only when it lies at x 10, the higher end: true for A, false
        // for B.
        if (c.isDoorFar() != (doorX == 10))
            problems.add(what + ": door far = " + c.isDoorFar());
        // pitOpening takes an absolute position; null means that end keeps its face whole.
        if (ItemVaultBlockEntity.pitOpening(c, helper.absolutePos(new BlockPos(doorX, 2, z0 + 1))) == null)
            problems.add(what + ": the door's end (x " + doorX + ") keeps its face whole");
        if (ItemVaultBlockEntity.pitOpening(c, helper.absolutePos(new BlockPos(otherX, 2, z0 + 1))) != null)
            problems.add(what + ": the other end (x " + otherX + ") opens a pit");
    }
}
