// Stand-in for NeoForge's RegisterPayloadHandlersEvent: posted on the mod bus for the mod to register its packets.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** Both sides run this build, so the version is not compared. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
