/*
 * Pairs each trim constant with a lazily evaluated material supplier and derives a lowercase id
 * from the constant name.
 */
package mod.workling.content.kinetics.belt;

import java.util.Locale;
import java.util.function.Supplier;

import mod.workling.AllItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Trims a belt casing can carry, each with the material item that belongs to it.
 */
public enum BeltTrim {
	REDSTONE(() -> Items.REDSTONE),
	GLOWSTONE(() -> Items.GLOWSTONE_DUST),
	SUGAR(() -> Items.SUGAR),
	GUNPOWDER(() -> Items.GUNPOWDER),
	/**
	 * The lambdas run only when material() is called, not when the enum is initialised.
	 */
	OBSIDIAN(() -> AllItems.POWDERED_OBSIDIAN.get()),
	BLAZE(() -> Items.BLAZE_POWDER),
	DIAMOND(() -> AllItems.DIAMOND_GRIT.get()),
	LAPIS(() -> AllItems.LAPIS_POWDER.get());

	private final Supplier<Item> material;

	BeltTrim(Supplier<Item> material) {
		this.material = material;
	}

	public String id() {
		// Locale.ROOT keeps ids locale-independent, e.g. GUNPOWDER gives "gunpowder".
		return name().toLowerCase(Locale.ROOT);
	}

	public Item material() {
		return material.get();
	}

}
