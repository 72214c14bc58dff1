// Stand-in for Forge 47's GenericEvent: only what neonsentrykeeper calls.
package net.minecraftforge.eventbus.api;


public class GenericEvent<T> extends net.minecraftforge.eventbus.api.Event {
    public GenericEvent() {}
}
