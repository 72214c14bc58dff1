// Stand-in for Minecraft 1.20.1's LocalPlayer: only what neonsentrykeeper calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public LocalPlayer() {}
}
