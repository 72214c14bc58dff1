// Stand-in for Minecraft 1.20.1's Registry: only what neonsentrykeeper calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation m_7981_(T value);
}
