// Stand-in for Minecraft 1.20.1's GameEvent: only what neonsentrykeeper calls.
package net.minecraft.world.level.gameevent;


public class GameEvent {
    public GameEvent() {}
    public static GameEvent f_157810_;
}
