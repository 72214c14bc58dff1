// Stand-in for Minecraft 1.20.1's ClientLevel: only what neonsentrykeeper calls. Its server level mirrors blocks, block entities and entities into it.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
}
