// Stand-in for Forge 47's ICapabilitySerializable: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.INBTSerializable;
import net.minecraft.nbt.Tag;

public interface ICapabilitySerializable<T extends Tag> extends net.minecraftforge.common.capabilities.ICapabilityProvider, net.minecraftforge.common.util.INBTSerializable<T> {
}
