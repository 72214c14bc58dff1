// Stand-in for Minecraft 1.20.1's GameEvent: only what neonsentrykeeper calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_place");
    public final String name;

    public GameEvent(String name) { this.name = name; }
}
