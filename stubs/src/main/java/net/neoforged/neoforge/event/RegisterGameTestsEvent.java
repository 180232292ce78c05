// Stand-in for NeoForge's RegisterGameTestsEvent: posted on the mod bus so that a mod adds its game tests to the game's.
package net.neoforged.neoforge.event;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestInstance;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGameTestsEvent extends Event implements IModBusEvent {
    public void registerTest(Identifier id, GameTestInstance test) {
        Registry.register(BuiltInRegistries.TEST_INSTANCE, id, test);
    }
}
