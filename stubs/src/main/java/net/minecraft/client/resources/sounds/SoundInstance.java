// Stand-in for Minecraft 1.20.1's SoundInstance: only what neonsentrykeeper calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
