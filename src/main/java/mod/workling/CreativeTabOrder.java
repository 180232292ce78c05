/*
 * Orders creative-tab items by matching each item's registry id path against an ordered list of
 * regex groups. rank returns the index of the first group that matches, falls back to a separate
 * decoration pattern, and otherwise returns a fixed middle rank. sort reorders a caller's list in
 * place by that rank. All patterns are compiled once when the class loads.
 */
package mod.workling;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import net.createmod.catnip.api.registry.RegisteredObjectsHelper;
import net.minecraft.world.item.Item;

public final class CreativeTabOrder {
	private CreativeTabOrder() {}

	private static Pattern p(String regex) {
		return Pattern.compile(regex);
	}

	/**
	 * The list order is the tab order. rank stops at the first full-string match, so an id that
	 * fits several groups lands in the earliest one: glass_fluid_pipe gets index 3 even though
	 * DECOR's .*glass.* would also match it. rank never tests the final .* entry; that entry only
	 * makes the last index 23.
	 */
	private static final List<Pattern> RULES = List.of(
			p("creative_.*"),
			p("hand_crank|water_wheel|large_water_wheel|huge_water_wheel|windmill_bearing|steam_engine|steam_whistle|steam_whistle_extension|electric_motor|alternator|servo_motor|modular_accumulator|tesla_coil"),
			p("millstone|crushing_wheel|andesite_crushing_wheel|encased_fan|mechanical_press|mechanical_mixer|basin|empty_blaze_burner|blaze_burner|liquid_blaze_burner|lit_blaze_burner|deployer|mechanical_saw|mechanical_drill|mechanical_harvester|mechanical_plough|mechanical_crafter|rolling_mill|advanced_forge|spout|item_drain|nozzle"),
			p("fluid_pipe|encased_fluid_pipe|glass_fluid_pipe|smart_fluid_pipe|fluid_valve|mechanical_pump|shaft_pump|electric_pump|fluid_tank|hose_pulley|portable_fluid_interface|.*_valve_handle|valve_handle"),
			p("depot|weighted_ejector|chute|smart_chute|.*_funnel|.*_belt_funnel|.*_tunnel|item_vault|reinforced_item_vault|item_hatch|packager|repackager|package_frogport|stock_link|stock_ticker|redstone_requester|factory_gauge|elevator_pulley|elevator_contact|portable_storage_interface|portable_energy_interface|content_observer|stockpile_switch"),
			p("mechanical_bearing|clockwork_bearing|mechanical_piston|sticky_mechanical_piston|piston_extension_pole|mechanical_piston_head|gantry_carriage|rope_pulley|pulley_magnet|rope|cart_assembler|minecart_anchor|minecart_coupling|linear_chassis|secondary_linear_chassis|radial_chassis|sticker|super_glue|contraption_controls|sail_frame|.*_sail|turntable|schematicannon|schematic_table"),
			p("speedometer|stressometer|display_link|display_board|nixie_tube|.*_nixie_tube|redstone_link|redstone_contact|redstone_relay|powered_latch|powered_toggle_latch|pulse_repeater|pulse_extender|pulse_timer|linked_controller|lectern_controller|desk_bell|peculiar_bell|haunted_bell"),
			p(".*golem.*|.*_revival_pumpkin"),
			p("shaft|.*_shaft|powered_shaft|gantry_shaft|metal_girder_encased_shaft"),
			p("cogwheel|large_cogwheel|.*_encased_cogwheel|.*_encased_large_cogwheel"),
			p("gearbox|vertical_gearbox|clutch|gearshift|sequenced_gearshift|rotation_speed_controller"),
			p("belt_connector|.*_belt_connector|belt"),
			p("encased_chain_drive|adjustable_chain_gearshift|chain_conveyor"),
			p("connector|large_connector|small_light_connector|.*_spool|spool"),
			p(".*_casing"),
			p("precision_mechanism|electron_tube|propeller|whisk|brass_hand|capacitor|transmitter|crafter_slot_cover|advanced_forge_part|.*_sheet|.*_rod|.*_wire|sand_paper|red_sand_paper|diamond_grit_sandpaper|cardboard|pulp|leather_strips|incomplete_.*"),
			p(".*_ore|raw_.*|crushed_raw_.*"),
			p(".*_ingot|.*_nugget|.*_alloy|.*_alloy_block|zinc_block|brass_block|electrum_block|shadow_steel|shadow_steel_block|refined_radiance|refined_radiance_block|rose_quartz|polished_rose_quartz|rose_quartz_block|diamond_grit|diamond_powder_block|lapis_powder|lapis_powder_block|powdered_obsidian|obsidian_dust_block|cinder_flour|wheat_flour|experience_nugget|experience_block|biomass|biomass_pellet|biomass_pellet_block|tree_fertilizer"),
			p(".*_bucket|additive|bioethanol|honey|liquid_.*|molten_blaze|seed_oil|soul_essence|void_essence|chocolate"),
			p(".*_sword|.*_spear|.*_axe|.*_pickaxe|.*_shovel|.*_hoe|.*_helmet|.*_chestplate|.*_leggings|.*_boots|.*_shears|shears"),
			p("wrench|goggles|wand_of_symmetry|clipboard|filter|attribute_filter|package_filter|empty_schematic|schematic_and_quill|item_schematic|crafting_blueprint|package|stocker_package|shopping_list"),
			p(".*_backpack"),
			p("bar_of_chocolate|chocolate_glazed_berries|honeyed_apple|sweet_roll|builders_tea|dough|cake_base|cake_base_baked|chocolate_cake|honey_cake|blaze_cake_base|blaze_cake"),
			p(".*"));

	/**
	 * Rank for ids that match neither RULES nor DECOR. It equals index 7, so such items sort
	 * together with the golem and revival-pumpkin group.
	 */
	private static final int UNNAMED = 7;
	/**
	 * This is the last index of RULES, 23 with the current 24 entries, so decoration always sorts
	 * after every other rank.
	 */
	private static final int DECORATION = RULES.size() - 1;

	/**
	 * Checked only after every group in RULES fails, so andesite_casing ranks 14 through .*_casing
	 * rather than as decoration through andesite_.*.
	 */
	private static final Pattern DECOR = p(".*_window|.*_window_pane|.*glass.*|.*_bars|.*_door"
			+ "|.*_trapdoor|.*_ladder|.*_scaffolding|.*_table_cloth|.*_seat|placard"
			+ "|.*_bracket|metal_girder|rose_quartz_lamp|.*rose_quartz_tiles"
			+ "|.*copper_shingle.*|.*copper_tile.*|.*_iron_block|.*_iron_road.*|.*_fence|.*_corral_gate|workling_bed"
			+ "|.*cardboard_block|.*_pillar|.*_torch|.*_wall_torch"
			+ "|andesite_.*|copycat_.*|asurine|crimsite|limestone|ochrum|scorchia|scoria|veridium|layered_.*|cut_.*|polished_cut_.*"
			+ "|small_.*_brick.*|.*_iron_window.*|tiled_glass.*");

	/** Index of the first rule matching the item's id; unmatched items rank as decoration or UNNAMED. */
	public static int rank(Item item) {
		// Only the path is compared, so ids from different namespaces with the same path rank
		// alike.
		String id = RegisteredObjectsHelper.getKeyOrThrow(item).getPath();
		// Example traces: andesite_alloy returns 17 through .*_alloy; andesite_bricks matches no
		// group, falls to DECOR and returns 23; an id matching nothing returns 7.
		for (int i = 0; i < DECORATION; i++) {
			if (RULES.get(i).matcher(id).matches()) return i;
		}
		return DECOR.matcher(id).matches() ? DECORATION : UNNAMED;
	}

	/**
	 * Reorders the given list in place, so it must be mutable. Ties keep their input order because
	 * ArrayList.sort is stable.
	 */
	public static void sort(List<Item> items) {
		// Sorting happens on an ArrayList copy, so the original list only needs to support clear
		// and addAll.
		List<Item> sorted = new ArrayList<>(items);
		// rank is recomputed on every comparison, so the regexes run again each time.
		sorted.sort(Comparator.comparingInt(CreativeTabOrder::rank));
		items.clear();
		items.addAll(sorted);
	}
}
