// Stand-in for Minecraft 1.20.1's ClientLevel: only what neonsentrykeeper calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends net.minecraft.world.level.Level {
    public ClientLevel() {}
}
