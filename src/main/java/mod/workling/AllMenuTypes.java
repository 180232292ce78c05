/*
 * Registers the mod's menu types on one deferred register, which register attaches to the mod
 * event bus.
 */
package mod.workling;

import mod.workling.content.processing.advancedForge.AdvancedForgeMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's menu types. */
public class AllMenuTypes {
    private static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, Workling.ID);

    /** The client makes its menu from the forge's position, which the server sends when it opens one. */
    public static final DeferredHolder<MenuType<?>, MenuType<AdvancedForgeMenu>> ADVANCED_FORGE = MENU_TYPES.register("advanced_forge",
            () -> IMenuTypeExtension.create(AdvancedForgeMenu::read));

    /**
     * Must be called once with the mod event bus, or the menu type never exists.
     */
    public static void register(IEventBus modEventBus) {
        MENU_TYPES.register(modEventBus);
    }
}
