// Stand-in for Forge 47's Event: only what neonsentrykeeper calls.
package net.minecraftforge.eventbus.api;

public class Event {
}
