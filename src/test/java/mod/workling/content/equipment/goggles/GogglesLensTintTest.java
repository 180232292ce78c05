/*
 * Parses a goggles_lens tint source from JSON through the registered tint codec. It checks that
 * the tint is the configured default made opaque when the goggles have no lens colour, and the
 * dye's colour made opaque once GOGGLES_LENS_COLOR holds one.
 */
package mod.workling.content.equipment.goggles;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import mod.workling.AllDataComponents;
import mod.workling.AllItems;
import mod.workling.GameHost;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

class GogglesLensTintTest {
    @Test
    void modelTintIsTheLensDyeOrTheOpaqueDefault() {
        GameHost.mod();
        ItemTintSource tint = ItemTintSources.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"type\": \"workling:goggles_lens\", \"default\": " + 0x123456 + "}")).getOrThrow();
        ItemStack goggles = AllItems.GOGGLES.asStack();
        // With no lens colour, the default 0x123456 comes back with full alpha as 0xFF123456.
        assertEquals(0xFF123456, tint.calculate(goggles, null, null));
        goggles.set(AllDataComponents.GOGGLES_LENS_COLOR.get(), DyeColor.RED);
        // With a red lens, the red dye's colour is returned, opaque.
        assertEquals(0xFFB02E26, tint.calculate(goggles, null, null));
    }
}
