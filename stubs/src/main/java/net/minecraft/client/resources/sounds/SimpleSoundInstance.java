// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: only what neonsentrykeeper calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements net.minecraft.client.resources.sounds.SoundInstance {
    public SimpleSoundInstance() {}
    public static SimpleSoundInstance m_119752_(SoundEvent a0, float a1) { return null;}
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> a0, float a1) { return null;}
}
