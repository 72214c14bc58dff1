// Stand-in for Minecraft 1.20.1's SoundEvents: only what neonsentrykeeper calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public SoundEvents() {}
    public static SoundEvent f_12090_;
    public static Holder.Reference<SoundEvent> f_12490_;
    public static SoundEvent f_144243_;
}
