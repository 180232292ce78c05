/*
 * Game tests that check five behaviours on an empty platform: a weighted pick over a miner's
 * table, cutting wool with copper shears instead of placing it, wearing a picked-up backpack,
 * hiding armour, and crafting and placing coloured belts. Each test calls the feature directly,
 * with a mock player, a spawned item or built blocks, collects mismatches as messages, and ends in
 * finish, which fails with all of them or passes.
 */
package mod.workling.infrastructure.gametest.tests;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mod.workling.AllBlocks;
import mod.workling.AllItems;
import mod.workling.content.equipment.andesiteGolem.MinerYieldRules;
import mod.workling.content.equipment.armorVisibility.ArmorVisibility;
import mod.workling.content.equipment.backpack.LeatherCutting;
import mod.workling.content.equipment.backpack.PlayerGear;
import mod.workling.content.kinetics.belt.BeltBlockEntity;
import mod.workling.content.kinetics.belt.BeltTrim;
import mod.workling.content.kinetics.belt.item.BeltConnectorItem;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Regression tests:
 * - The miner's daily roll is weighted by the chunk table.
 * - Wool is cut with the copper shears instead of being placed.
 * - A picked-up backpack goes onto the back immediately.
 * - Hiding armour hides the worn armour; the elytra stays.
 * - Coloured belts are crafted and keep their band.
 */
@GameTestGroup(path = "regressions")
public class TestRelease02245 {

    /**
     * Same collect-then-report ending as the other test class; it must be the last call of each
     * test.
     */
    private static void finish(WorklingGameTestHelper helper, List<String> problems) {
        if (!problems.isEmpty())
            helper.fail(String.join("; ", problems));
        else
            helper.succeed();
    }

    // ===== Weighted roll over the miner's daily table =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void minerDailyRollFollowsTheChunkTable(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // A LinkedHashMap keeps the put order, which the expected picks below depend on.
        Map<String, Integer> table = new LinkedHashMap<>();
        table.put("iron", 6);
        table.put("copper", 0); // zero weight is never picked
        table.put("gold", 2);

        // With weights 6, 0 and 2 the total is 8, so iron should cover rolls 0 to 6/8 = 0.75 and
        // gold 0.75 to 1; 0.74 must give iron, 0.76 gold, and copper with weight 0 gets no range
        // at all.
        if (!"iron".equals(MinerYieldRules.pick(table, 0.0)) || !"iron".equals(MinerYieldRules.pick(table, 0.74))
            || !"gold".equals(MinerYieldRules.pick(table, 0.76)) || !"gold".equals(MinerYieldRules.pick(table, 0.999)))
            problems.add("weighted pick " + MinerYieldRules.pick(table, 0.74) + "/"
                + MinerYieldRules.pick(table, 0.76));

        // A table whose only weight is zero and an empty table are both expected to yield null
        // rather than a default entry.
        if (MinerYieldRules.pick(Map.of("iron", 0), 0.5) != null || MinerYieldRules.pick(Map.of(), 0.5) != null)
            problems.add("empty table gave something");

        finish(helper, problems);
    }

    // ===== Wool and the copper shears =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void woolWithShearsIsCutNotPlaced(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack shears = AllItems.COPPER_SHEARS.asStack();

        // Wool of any colour in the main hand is cut with the shears in the off hand
        for (ItemStack wool : List.of(new ItemStack(Items.WOOL.white()), new ItemStack(Items.WOOL.red()),
                new ItemStack(Items.WOOL.black()))) {
            // Stops any earlier use first, so isUsingItem and the used hand reflect only this
            // colour's attempt.
            player.stopUsingItem();
            player.setItemInHand(InteractionHand.MAIN_HAND, wool);
            player.setItemInHand(InteractionHand.OFF_HAND, shears);
            // A successful cut must report true and start using the off hand, where the shears
            // are, not the wool hand.
            if (!LeatherCutting.cutInsteadOfPlacing(player, InteractionHand.MAIN_HAND) || !player.isUsingItem()
                || player.getUsedItemHand() != InteractionHand.OFF_HAND)
                problems.add(wool + " in the main hand was not cut");
        }

        // Without the shears the block keeps being placed as usual
        player.stopUsingItem();
        // Only the shears are removed; the last wool colour stays in the main hand, so the call
        // below sees wool with an empty off hand.
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        if (LeatherCutting.cutInsteadOfPlacing(player, InteractionHand.MAIN_HAND))
            problems.add("wool without shears was held back");

        finish(helper, problems);
    }

    // ===== Picking up a backpack wears it =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void backpackPickedUpGoesOnTheBack(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        Container gear = PlayerGear.container(player);
        // Clears the inventory so the backpack counts below start from zero.
        player.getInventory()
            .clearContent();

        // Empty back: the pack is worn instead of landing in the inventory
        ItemEntity drop = helper.spawnItem(new BlockPos(1, 2, 1), AllItems.LEATHER_BACKPACK.asStack());
        // Without this the pickup delay would make playerTouch do nothing on this tick.
        drop.setNoPickUpDelay();
        drop.playerTouch(player);
        // The pack must be on the back, the item entity gone, and no copy left in the inventory.
        if (!AllItems.LEATHER_BACKPACK.isIn(gear.getItem(1)) || drop.isAlive()
            || player.getInventory()
                .countItem(AllItems.LEATHER_BACKPACK.get()) != 0)
            problems.add("no backpack worn: back " + gear.getItem(1) + ", inventory "
                + player.getInventory()
                    .countItem(AllItems.LEATHER_BACKPACK.get()));

        // The back is taken: the second one goes into the inventory as usual
        ItemEntity second = helper.spawnItem(new BlockPos(1, 2, 1), AllItems.ANDESITE_BACKPACK.asStack());
        second.setNoPickUpDelay();
        // The back already holds the leather pack, so the andesite pack is expected in the
        // inventory while the back keeps the leather one.
        second.playerTouch(player);
        if (!AllItems.LEATHER_BACKPACK.isIn(gear.getItem(1))
            || player.getInventory()
                .countItem(AllItems.ANDESITE_BACKPACK.get()) != 1)
            problems.add("backpack worn: second went to " + gear.getItem(1));

        finish(helper, problems);
    }

    // ===== Coloured belts =====

    private static ItemStack craft(WorklingGameTestHelper helper, int w, int h, ItemStack... grid) {
        // Same grid-to-recipe lookup as the other class, returning EMPTY when nothing matches.
        ServerLevel level = helper.getLevel();
        CraftingInput input = CraftingInput.of(w, h, List.of(grid));
        return level.recipeAccess()
                .getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(recipe -> recipe.value().assemble(input))
                .orElse(ItemStack.EMPTY);
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void colouredBeltRecipes(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // The pattern is symmetric, so mirroring is not an issue
        for (BeltTrim trim : BeltTrim.values()) {
            // The grid is material, kelp, material in the top and bottom rows and three kelp in
            // the middle, so every trim gives the same layout mirrored or not.
            ItemStack m = new ItemStack(trim.material());
            ItemStack k = new ItemStack(Items.DRIED_KELP);
            // Each trim must yield exactly one belt of its own trimmed connector item.
            ItemStack belt = craft(helper, 3, 3, m, k, m, k, k, k, m, k, m);
            if (!AllItems.TRIMMED_BELT_CONNECTORS.get(trim)
                .isIn(belt) || belt.getCount() != 1)
                problems.add(trim.id() + " -> " + belt);
        }
        finish(helper, problems);
    }

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void colouredBeltKeepsItsBand(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // Both shafts lie along the Z axis at the same height and depth, four blocks apart in X,
        // so the belt runs along X across x = 1 to 4.
        BlockState shaft = AllBlocks.SHAFT.getDefaultState()
            .setValue(BlockStateProperties.AXIS, Direction.Axis.Z);
        helper.setBlock(new BlockPos(1, 2, 2), shaft);
        helper.setBlock(new BlockPos(4, 2, 2), shaft);
        BeltConnectorItem.createBelts(helper.getLevel(), helper.absolutePos(new BlockPos(1, 2, 2)),
            helper.absolutePos(new BlockPos(4, 2, 2)), BeltTrim.LAPIS);

        // Every segment from x = 1 to 4, both shaft ends included, must be a belt block entity
        // carrying the lapis trim.
        for (int x = 1; x <= 4; x++)
            if (!(helper.getLevel()
                .getBlockEntity(helper.absolutePos(new BlockPos(x, 2, 2))) instanceof BeltBlockEntity be)
                || be.trim != BeltTrim.LAPIS)
                problems.add("segment " + x + " without the lapis band");

        // Pick block returns the coloured belt, not a plain one
        BlockState state = helper.getLevel()
            .getBlockState(helper.absolutePos(new BlockPos(2, 2, 2)));
        // Picks an inner segment at x = 2 with a creative mock player and expects the lapis
        // trimmed connector, not the plain item.
        ItemStack picked = state.getBlock()
            .getCloneItemStack(helper.getLevel(), helper.absolutePos(new BlockPos(2, 2, 2)), state, false,
                helper.makeMockPlayer(GameType.CREATIVE));
        if (!AllItems.TRIMMED_BELT_CONNECTORS.get(BeltTrim.LAPIS)
            .isIn(picked))
            problems.add("pick block gave " + picked);

        finish(helper, problems);
    }

    // ===== Hiding armour leaves the elytra visible =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void armorSwitchHidesOnlyArmor(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack chest = new ItemStack(Items.DIAMOND_CHESTPLATE);
        ItemStack boots = new ItemStack(Items.IRON_BOOTS);
        ItemStack elytra = new ItemStack(Items.ELYTRA);

        // Compared by identity: while armour is shown, drawn must return the very stack passed in.
        if (ArmorVisibility.drawn(player, chest) != chest)
            problems.add("armour hidden before the switch");

        // Toggle flips a per-player flag; one call turns hiding on, the second call at 450 must
        // turn it off.
        ArmorVisibility.toggle(player);
        if (!ArmorVisibility.hidden(player) || !ArmorVisibility.drawn(player, chest)
            .isEmpty()
            || !ArmorVisibility.drawn(player, boots)
                .isEmpty())
            problems.add("switch on did not hide the armour");
        // The elytra must come back as the same instance even while armour is hidden.
        if (ArmorVisibility.drawn(player, elytra) != elytra)
            problems.add("switch hid the elytra");

        ArmorVisibility.toggle(player);
        if (ArmorVisibility.hidden(player))
            problems.add("switch did not turn off");

        // Ends the test with every mismatch found across both toggles.
        finish(helper, problems);
    }

}
