// Stand-in for Forge 47's TickEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public TickEvent() {}
    public TickEvent.Phase phase;
    public static class ClientTickEvent extends net.minecraftforge.event.TickEvent {
        public ClientTickEvent() {}
    }
    public enum Phase {
        END;
    }
}
