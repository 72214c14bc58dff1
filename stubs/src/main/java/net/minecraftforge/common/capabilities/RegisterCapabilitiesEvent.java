// Stand-in for Forge 47's RegisterCapabilitiesEvent: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends net.minecraftforge.eventbus.api.Event {
    public RegisterCapabilitiesEvent() {}
    public <T> void register(Class<T> a0) {}
}
