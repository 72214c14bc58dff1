// Stand-in for Minecraft 1.20.1's Registries: only what neonsentrykeeper calls.
package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class Registries {
    public Registries() {}
    public static ResourceKey<Registry<Level>> f_256858_;
    public static ResourceKey<Registry<CreativeModeTab>> f_279569_;
}
