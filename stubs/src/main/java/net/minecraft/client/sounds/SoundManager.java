// Stand-in for Minecraft 1.20.1's SoundManager: only what neonsentrykeeper calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public SoundManager() {}
    public void m_120367_(SoundInstance a0) {}
}
