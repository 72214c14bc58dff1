// Stand-in for Minecraft 1.20.1's SoundEvent: only what neonsentrykeeper calls.
package net.minecraft.sounds;


public class SoundEvent {
    public SoundEvent() {}
}
