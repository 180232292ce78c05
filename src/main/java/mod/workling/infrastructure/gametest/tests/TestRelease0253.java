/*
 * Checks the registrations and basin mixing recipes for a set of fluids. The first two tests walk
 * fluid entries and verify source ids, placed blocks, buckets and bucket tags through
 * placesAsBlock and registry lookups. The mixing tests pass the expected heat, item ingredients,
 * fluid input and fluid output to check. check loads the recipe by id and compares each field.
 * Every test collects messages into a list and hands it to finish, which fails with them joined or
 * succeeds when the list is empty.
 */
package mod.workling.infrastructure.gametest.tests;

import com.tterrag.registrate.util.entry.FluidEntry;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllFluids;
import mod.workling.AllItems;
import mod.workling.AllRecipeTypes;
import mod.workling.content.processing.recipe.HeatCondition;
import mod.workling.content.processing.recipe.ProcessingRecipe;
import mod.workling.infrastructure.gametest.GameTest;
import mod.workling.infrastructure.gametest.GameTestGroup;
import mod.workling.infrastructure.gametest.WorklingGameTestHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * Regression coverage for the jetpack line fluids and their basin mixing recipes.
 *
 * <p>
 * Additive comes from cinder flour and biomass in water, the five jetpack fluids
 * from their items in additive, bioethanol from sugar, cinder flour and biomass in
 * additive.
 */
@GameTestGroup(path = "regressions")
public class TestRelease0253 {

	/**
	 * The order of these five entries must match the ids array in jetpackFluidsAndBuckets, which
	 * pairs the two by index.
	 */
	private static List<FluidEntry<BaseFlowingFluid.Flowing>> fluids() {
		return List.of(AllFluids.ADDITIVE, AllFluids.LIQUID_GUNPOWDER, AllFluids.MOLTEN_BLAZE,
			AllFluids.LIQUID_REDSTONE, AllFluids.SOUL_ESSENCE);
	}

	private static boolean placesAsBlock(Fluid source) {
		// The source's legacy block must be a liquid block registered under the fluid's id.
		Block block = source.defaultFluidState().createLegacyBlock().getBlock();
		// Both must hold: the key comparison rejects a liquid block that is registered under a
		// different id than its fluid.
		return block instanceof LiquidBlock && BuiltInRegistries.FLUID.getKey(source)
			.equals(BuiltInRegistries.BLOCK.getKey(block));
	}

	/**
	 * Failing once with all messages joined lets a single run report every mismatch.
	 */
	private static void finish(WorklingGameTestHelper helper, List<String> problems) {
		if (!problems.isEmpty())
			helper.fail(String.join("; ", problems));
		else
			helper.succeed();
	}

	@GameTest(template = "empty_platform", timeoutTicks = 20)
	public static void jetpackFluidsAndBuckets(WorklingGameTestHelper helper) {
		List<String> problems = new ArrayList<>();
		// Index i of ids names entries.get(i), and the expected source id is workling:<id>, for
		// example workling:molten_blaze.
		String[] ids = { "additive", "liquid_gunpowder", "molten_blaze", "liquid_redstone", "soul_essence" };
		List<FluidEntry<BaseFlowingFluid.Flowing>> entries = fluids();

		for (int i = 0; i < ids.length; i++) {
			var entry = entries.get(i);
			Identifier id = Identifier.fromNamespaceAndPath("workling", ids[i]);
			Fluid source = entry.getSource();
			if (!id.equals(BuiltInRegistries.FLUID.getKey(source)))
				problems.add(ids[i] + " source registered as " + BuiltInRegistries.FLUID.getKey(source));
			if (!placesAsBlock(source))
				problems.add(ids[i] + " has no block");

			var bucket = entry.getBucket();
			// Three outcomes: no bucket; a BucketItem whose content is this same source, whose id
			// must then be <id>_bucket; or anything else, reported as not holding its source.
			if (bucket.isEmpty()) {
				problems.add(ids[i] + " has no bucket");
			} else if (bucket.get() instanceof BucketItem b && b.getContent() == source) {
				Identifier bucketId =
					Identifier.fromNamespaceAndPath("workling", ids[i] + "_bucket");
				if (!bucketId.equals(BuiltInRegistries.ITEM.getKey(bucket.get())))
					problems.add(ids[i] + " bucket id " + BuiltInRegistries.ITEM.getKey(bucket.get()));
			} else {
				problems.add(ids[i] + " bucket does not hold its source");
			}
		}

		// Molten blaze must emit light.
		if (AllFluids.MOLTEN_BLAZE.getSource().getFluidType().getLightLevel() <= 0)
			problems.add("molten blaze gives no light");
		finish(helper, problems);
	}

	@GameTest(template = "empty_platform", timeoutTicks = 20)
	public static void allFluidBucketsTagged(WorklingGameTestHelper helper) {
		// Every listed fluid must keep its tagged bucket and its source block.
		List<String> problems = new ArrayList<>();
		// The list starts from the five jetpack fluids and adds five others, ten entries in all.
		List<FluidEntry<?>> all = new ArrayList<>(fluids());
		all.addAll(List.of(AllFluids.HONEY, AllFluids.CHOCOLATE, AllFluids.SEED_OIL,
			AllFluids.BIOETHANOL, AllFluids.VOID_ESSENCE));

		for (var entry : all) {
			var bucket = entry.getBucket();
			if (bucket.isEmpty())
				problems.add(entry.getId() + " has no bucket");
			else if (!new ItemStack(bucket.get()).is(Tags.Items.BUCKETS))
				problems.add(entry.getId() + " bucket not in c:buckets");
			if (!placesAsBlock(entry.getSource()))
				problems.add(entry.getId() + " has no block");
		}
		finish(helper, problems);
	}

	@GameTest(template = "empty_platform", timeoutTicks = 20)
	public static void jetpackFluidMixingRecipes(WorklingGameTestHelper helper) {
		List<String> problems = new ArrayList<>();
		// Additive is the only recipe here made from water, 500 in for 500 out; the four below
		// take 250 additive and give 250, and molten blaze and soul essence alone need HEATED.
		check(helper, problems, "additive", HeatCondition.NONE,
			List.of(AllItems.CINDER_FLOUR.asStack(), AllItems.BIOMASS.asStack()), Fluids.WATER, 500,
			AllFluids.ADDITIVE.getSource(), 500);

		var additive = AllFluids.ADDITIVE.getSource();
		check(helper, problems, "liquid_gunpowder", HeatCondition.NONE,
			List.of(new ItemStack(Items.GUNPOWDER), new ItemStack(Items.GUNPOWDER)), additive, 250,
			AllFluids.LIQUID_GUNPOWDER.getSource(), 250);
		check(helper, problems, "molten_blaze", HeatCondition.HEATED,
			List.of(new ItemStack(Items.BLAZE_POWDER), new ItemStack(Items.BLAZE_POWDER)), additive, 250,
			AllFluids.MOLTEN_BLAZE.getSource(), 250);
		check(helper, problems, "liquid_redstone", HeatCondition.NONE,
			List.of(new ItemStack(Items.REDSTONE), new ItemStack(Items.REDSTONE)), additive, 250,
			AllFluids.LIQUID_REDSTONE.getSource(), 250);
		check(helper, problems, "soul_essence", HeatCondition.HEATED,
			List.of(new ItemStack(Items.SOUL_SAND), new ItemStack(Items.SOUL_SOIL)), additive, 250,
			AllFluids.SOUL_ESSENCE.getSource(), 250);
		finish(helper, problems);
	}

	@GameTest(template = "empty_platform", timeoutTicks = 20)
	public static void bioethanolMixingUsesAdditive(WorklingGameTestHelper helper) {
		List<String> problems = new ArrayList<>();
		// check compares ingredients by position, so the sugar, the cinder flour and the two
		// biomass must appear in the recipe in this order.
		check(helper, problems, "bioethanol", HeatCondition.NONE,
			List.of(new ItemStack(Items.SUGAR), AllItems.CINDER_FLOUR.asStack(), AllItems.BIOMASS.asStack(),
				AllItems.BIOMASS.asStack()),
			AllFluids.ADDITIVE.getSource(), 250, AllFluids.BIOETHANOL.getSource(), 250);
		finish(helper, problems);
	}

	/**
	 * Looks up workling:mixing/<name> on the server recipe manager and records a message for each
	 * field that differs; it stops early only when the recipe is missing or is not a
	 * ProcessingRecipe.
	 */
	private static void check(WorklingGameTestHelper helper, List<String> problems, String name, HeatCondition heat,
		List<ItemStack> items, Fluid in, int inAmount, Fluid out, int outAmount) {
		var holder = helper.getLevel()
			.getServer()
			.getRecipeManager()
			.byKey(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("workling", "mixing/" + name)));
		if (holder.isEmpty() || !(holder.get()
			.value() instanceof ProcessingRecipe<?, ?> recipe)) {
			problems.add(name + ": recipe missing");
			return;
		}

		// The type is compared by reference against the mixing recipe type.
		if (recipe.getType() != AllRecipeTypes.MIXING.getType())
			problems.add(name + ": not a mixing recipe");
		if (recipe.getRequiredHeat() != heat)
			problems.add(name + ": heat " + recipe.getRequiredHeat());

		NonNullList<Ingredient> ingredients = recipe.getIngredients();
		// Item ingredients are tested only when the counts agree; ingredient i must accept
		// items[i], so a recipe with the same items in another order is reported.
		if (ingredients.size() != items.size()) {
			problems.add(name + ": " + ingredients.size() + " item ingredients");
		} else {
			for (int i = 0; i < items.size(); i++) {
				if (!ingredients.get(i)
					.test(items.get(i)))
					problems.add(name + ": ingredient " + i + " refuses " + items.get(i));
			}
		}

		List<SizedFluidIngredient> fluidsIn = recipe.getFluidIngredients();
		// Exactly one fluid ingredient is allowed; its amount must equal inAmount and it must
		// accept a stack of the input fluid of that size, e.g. 250 of additive.
		if (fluidsIn.size() != 1 || fluidsIn.get(0)
			.amount() != inAmount
			|| !fluidsIn.get(0)
				.ingredient()
				.test(new FluidStack(in, inAmount)))
			problems.add(name + ": fluid input " + fluidsIn);

		// These recipes produce fluid only, so any rollable item result is a problem.
		if (!recipe.getRollableResults()
			.isEmpty())
			problems.add(name + ": has item results");
		List<FluidStack> results = recipe.getFluidResults();
		// The single fluid result must be the expected fluid, compared by reference, in the
		// expected amount.
		if (results.size() != 1 || results.get(0)
			.getFluid() != out || results.get(0)
				.getAmount() != outAmount)
			problems.add(name + ": fluid result " + results);
	}
}
