// Stand-in for NeoForge's RegisterColorHandlersEvent: posted on the mod bus, client side, to register tinting.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    /** Registers item tint source types, so that model definitions can name them. */
    public static class ItemTintSources extends RegisterColorHandlersEvent {
        public void register(Identifier id, MapCodec<? extends ItemTintSource> codec) {
            if (net.minecraft.client.color.item.ItemTintSources.ID_MAPPER.putIfAbsent(id, codec) != null)
                throw new IllegalStateException("Duplicate tint source " + id);
        }
    }
}
