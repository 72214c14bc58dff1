// Stand-in for Forge 47's PlayerEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.eventbus.api.Event;
import net.minecraft.world.entity.player.Player;

public class PlayerEvent extends net.minecraftforge.eventbus.api.Event {
    public PlayerEvent() {}
    public Player getEntity() { return null;}
    public static class Clone extends net.minecraftforge.event.entity.player.PlayerEvent {
        public Clone() {}
        public Player getOriginal() { return null;}
        public boolean isWasDeath() { return false;}
    }
    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
        public PlayerLoggedInEvent() {}
    }
}
