/*
 * Game tests that each build their inputs on an empty platform, call one feature of the mod
 * directly, and collect every mismatch as a text message instead of stopping at the first. Recipe
 * checks go through a crafting helper backed by the level's recipe lookup, while the cutting,
 * backpack and clearing checks drive the feature classes with a mock survival player. Every test
 * ends by passing its message list to finish, so one run reports all broken expectations together.
 */
package mod.workling.infrastructure.gametest.tests;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mod.workling.AllBlocks;
import mod.workling.AllItems;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemArea;
import mod.workling.content.equipment.andesiteGolem.WorkerClearVegetationGoal;
import mod.workling.content.equipment.backpack.LeatherCutting;
import mod.workling.content.equipment.backpack.PlayerGear;
import mod.workling.content.processing.recipe.ProcessingRecipe;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Regression tests:
 * - copper shears recipe, wool/leather cutting with shears.
 * - andesite backpack: worn gear keeps its contents across take-off
 *   and goes back into the gear slots when worn again.
 * - clearing vegetation leaves flowers alone.
 */
@GameTestGroup(path = "regressions")
public class TestRelease02244 {

    /**
     * Fails with every problem joined by "; " when any were recorded, otherwise passes; each test
     * must call this exactly once at the end, since the helper gets no other verdict.
     */
    private static void finish(WorklingGameTestHelper helper, List<String> problems) {
        if (!problems.isEmpty())
            helper.fail(String.join("; ", problems));
        else
            helper.succeed();
    }

    /**
     * Lays the stacks out row by row into a w by h crafting grid, asks the level for the first
     * matching crafting recipe and assembles it; with no match it returns ItemStack.EMPTY, so the
     * callers' type and count checks fail with a readable message instead of throwing.
     */
    private static ItemStack craft(WorklingGameTestHelper helper, int w, int h, ItemStack... grid) {
        ServerLevel level = helper.getLevel();
        CraftingInput input = CraftingInput.of(w, h, List.of(grid));
        return level.recipeAccess()
                .getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(recipe -> recipe.value().assemble(input))
                .orElse(ItemStack.EMPTY);
    }

    // ===== Recipes =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void recipes02244(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // Short names keep the grid arguments below readable as rows.
        ItemStack e = ItemStack.EMPTY;
        ItemStack copper = new ItemStack(Items.COPPER_INGOT);
        ItemStack strip = AllItems.LEATHER_STRIPS.asStack();
        ItemStack alloy = AllItems.PRISMATIC_ALLOY.asStack();

        // Copper shears: two copper ingots on a diagonal
        if (!AllItems.COPPER_SHEARS.isIn(craft(helper, 2, 2, e, copper, copper, e)))
            problems.add("copper shears recipe");

        // Lead: 2x2 strips give three leads
        ItemStack lead = craft(helper, 2, 2, strip, strip, strip, strip);
        // The lead check wants both the item and the yield, so a recipe giving one lead still
        // counts as a problem.
        if (!lead.is(Items.LEAD) || lead.getCount() != 3)
            problems.add("lead from 2x2 strips -> " + lead);

        // Prismatic alloy block from nine ingots
        ItemStack block = craft(helper, 3, 3, alloy, alloy, alloy,
                alloy, alloy, alloy, alloy, alloy, alloy);
        // The block and its reverse recipe are checked as a pair: nine alloys to one block at 86,
        // then one block back to nine alloys at 89.
        if (!AllBlocks.PRISMATIC_ALLOY_BLOCK.isIn(block) || block.getCount() != 1)
            problems.add("prismatic block recipe -> " + block);
        ItemStack back = craft(helper, 1, 1, AllBlocks.PRISMATIC_ALLOY_BLOCK.asStack());
        if (!AllItems.PRISMATIC_ALLOY.isIn(back) || back.getCount() != 9)
            problems.add("prismatic block back to alloys -> " + back);

        // Milling turns wool into three string
        Optional<RecipeHolder<?>> milling = helper.getLevel().getServer()
                        .getRecipeManager()
                        .byKey(ResourceKey.create(Registries.RECIPE,
                                Identifier.fromNamespaceAndPath("workling", "milling/wool")));
        // The conditions short-circuit, so the cast and get(0) run only when the recipe exists and
        // is a ProcessingRecipe; a missing recipe is reported as "missing", anything else by its
        // toString.
        if (milling.isEmpty() || !(milling.get().value() instanceof ProcessingRecipe<?, ?> mill)
            || !mill.getRollableResults()
                .get(0).getStack()
                .is(Items.STRING)
            || mill.getRollableResults()
                .get(0).getStack()
                .getCount() != 3)
            problems.add("wool milling -> " + milling.map(r -> r.value()
                .toString())
                .orElse("missing"));

        finish(helper, problems);
    }

    // ===== Shears cutting =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void copperShearsCutWool(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // The same shears instance is used throughout, so the wear counted after the first cut is
        // read straight from this stack.
        ItemStack shears = AllItems.COPPER_SHEARS.asStack();
        // Copper shears have 59 durability
        if (shears.getMaxDamage() != 59)
            problems.add("copper shears durability " + shears.getMaxDamage());

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, shears);
        // Two light blue wool in the off hand let the test see one consumed and one left.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.WOOL.lightBlue(), 2));

        // Cutting must both be allowed and report a 32-tick use duration before the finish step is
        // tried.
        if (!LeatherCutting.canCut(player, shears) || shears.getUseDuration(player) != 32)
            problems.add("copper shears + wool do not start cutting");

        // One operation: one wool, one string, one point of wear
        LeatherCutting.finish(shears, helper.getLevel(), player);
        // After one finish the off hand should drop from 2 wool to 1, the inventory should hold 1
        // string and the shears 1 damage; all three values go into the message.
        if (player.getOffhandItem()
            .getCount() != 1 || player.getInventory()
                .countItem(Items.STRING) != 1 || shears.getDamageValue() != 1)
            problems.add("wool cut: wool " + player.getOffhandItem()
                .getCount() + ", string " + player.getInventory()
                    .countItem(Items.STRING)
                + ", wear " + shears.getDamageValue());

        // Leather gives three strips
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.LEATHER));
        // The second cut runs on the same shears, so its wear is already 1 here; only the strip
        // count is checked.
        LeatherCutting.finish(shears, helper.getLevel(), player);
        if (player.getInventory()
            .countItem(AllItems.LEATHER_STRIPS.get()) != 3)
            problems.add("copper shears on leather: strips "
                + player.getInventory()
                    .countItem(AllItems.LEATHER_STRIPS.get()));

        finish(helper, problems);
    }

    // ===== Andesite backpack =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void backpackKeepsItsItems(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Places the player at the centre of block (1, 2, 1) in test coordinates, converted to
        // world coordinates, so later drops land near the player.
        player.setPos(helper.absoluteVec(new Vec3(1.5, 2, 1.5)));
        Container gear = PlayerGear.container(player);

        // Gear index 1 holds the backpack and 2 and 5 hold its contents; the failure messages call
        // 2 and 5 slots 0 and 3.
        gear.setItem(1, AllItems.ANDESITE_BACKPACK.asStack());
        gear.setItem(2, new ItemStack(Items.APPLE, 12));
        gear.setItem(5, new ItemStack(Items.IRON_INGOT, 5));

        // Taking it off stores the backpack slots in the pack itself
        ItemStack pack = gear.removeItem(1, 1);
        // Removing the pack should pull both filled slots into the stack (two stored entries) and
        // leave them empty, with nothing spilled into the player inventory.
        List<ItemStack> stored = PlayerGear.storedContents(pack);
        if (stored.size() != 2 || !gear.getItem(2)
            .isEmpty() || player.getInventory()
                .countItem(Items.APPLE) != 0)
            problems.add("taken off: stored " + stored + ", slot 0 " + gear.getItem(2));

        // Putting it on again restores the contents exactly
        gear.setItem(1, pack);
        // Wearing the same stack again must refill slots 2 and 5 and drop the CONTAINER component
        // from the pack, so the contents exist in only one place.
        if (gear.getItem(2)
            .getCount() != 12 || !gear.getItem(5)
                .is(Items.IRON_INGOT)
            || pack.has(DataComponents.CONTAINER))
            problems.add("worn again: slot 0 " + gear.getItem(2) + ", slot 3 " + gear.getItem(5));

        // Backpacks do not go into backpacks
        for (ItemStack other : List.of(AllItems.LEATHER_BACKPACK.asStack(), AllItems.ANDESIUM_BACKPACK.asStack(),
                AllItems.CARDBOARD_BACKPACK.asStack()))
            if (PlayerGear.mayHold(3, other) || PlayerGear.mayHold(23, other) || gear.canPlaceItem(3, other))
                problems.add(other + " goes into a backpack");

        // Destroying the backpack puts its contents into the inventory and drops what does not fit
        ItemStack full = gear.removeItem(1, 1);
        // Fills all 36 inventory slots with full dirt stacks and then empties slot 0, leaving
        // exactly one free slot: the 12 apples fit there, the 5 iron ingots have nowhere to go and
        // must drop.
        for (int i = 0; i < 36; i++)
            player.getInventory()
                .setItem(i, new ItemStack(Items.DIRT, 64));
        player.getInventory()
            .setItem(0, ItemStack.EMPTY);
        // The entity sits at the player's position, so dropped items fall inside the box searched
        // at 203.
        ItemEntity entity = new ItemEntity(helper.getLevel(), player.getX(), player.getY(), player.getZ(), full);
        entity.setThrower(player);
        full.getItem()
            .onDestroyed(entity, helper.getLevel()
                .damageSources()
                .lava());
        if (player.getInventory()
            .countItem(Items.APPLE) != 12)
            problems.add("broken: apples in inventory " + player.getInventory()
                .countItem(Items.APPLE));

        // Sums iron over every item entity within 2 blocks of the destroyed pack, so the drop
        // counts whether it lands as one stack or several.
        long ironOnGround = helper.getLevel()
            .getEntitiesOfClass(ItemEntity.class, entity.getBoundingBox()
                .inflate(2))
            .stream()
            .filter(drop -> drop.getItem()
                .is(Items.IRON_INGOT))
            .mapToInt(drop -> drop.getItem()
                .getCount())
            .sum();
        if (ironOnGround != 5)
            problems.add("broken: iron on the ground " + ironOnGround);

        finish(helper, problems);
    }

    // ===== Flowers survive clearing =====

    @GameTest(template = "empty_platform", timeoutTicks = 20)
    public static void clearingKeepsFlowers(WorklingGameTestHelper helper) {
        List<String> problems = new ArrayList<>();
        // A flower fails if either the clearing goal or the golem's obstruction check would remove
        // it; the plants in the next loop must still pass the clearing goal.
        for (Block flower : List.of(Blocks.POPPY, Blocks.DANDELION, Blocks.SUNFLOWER, Blocks.ROSE_BUSH, Blocks.PINK_PETALS,
                Blocks.WILDFLOWERS, Blocks.WITHER_ROSE))
            if (WorkerClearVegetationGoal.removable(flower.defaultBlockState())
                || AndesiteGolemArea.removableObstruction(flower.defaultBlockState()))
                problems.add(flower + " cleared");
        // Grass, ferns, leaves and dead bushes are still cleared
        for (Block plant : List.of(Blocks.SHORT_GRASS, Blocks.FERN, Blocks.OAK_LEAVES, Blocks.CHERRY_LEAVES,
                Blocks.DEAD_BUSH))
            if (!WorkerClearVegetationGoal.removable(plant.defaultBlockState()))
                problems.add(plant + " no longer cleared");
        // Reports both lists together, so a flower wrongly cleared and a plant no longer cleared
        // show up in one run.
        finish(helper, problems);
    }

}
