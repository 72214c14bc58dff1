// Stand-in for Forge 47's IEventBus: only what neonsentrykeeper calls.
package net.minecraftforge.eventbus.api;


public interface IEventBus {
}
