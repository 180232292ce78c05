/*
 * Registers the mod's item data component types on one deferred register, which register attaches
 * to the mod event bus; a component type exists only once that register has fired.
 */
package mod.workling;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.DyeColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's item data components. */
public class AllDataComponents {
    /**
     * The persistent codec reuses DyeColor's own codec, so a stack's lens color is stored under
     * the dye's serialized name.
     */
    private static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Workling.ID);

    /** The dye the goggles' lenses are tinted with; goggles without it keep plain glass. Saved with the stack. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<DyeColor>> GOGGLES_LENS_COLOR = DATA_COMPONENTS.register("goggles_lens_color",
            () -> DataComponentType.<DyeColor>builder().persistent(DyeColor.CODEC).build());

    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
