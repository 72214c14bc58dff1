// Stand-in for Minecraft 1.20.1's SoundEvents: only what neonsentrykeeper calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12090_ = SoundEvent.m_262824_(new ResourceLocation("entity.lightning_bolt.thunder"));
    public static final SoundEvent f_144243_ = SoundEvent.m_262824_(new ResourceLocation("block.amethyst_block.chime"));
    /**
     * Wraps the event directly; the game's holder comes from the registry.
     */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(SoundEvent.m_262824_(new ResourceLocation("ui.button.click")));
}
