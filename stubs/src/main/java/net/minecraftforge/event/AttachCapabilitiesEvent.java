// Stand-in for Forge 47's AttachCapabilitiesEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraft.resources.ResourceLocation;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.eventbus.api.GenericEvent<T> {
    public AttachCapabilitiesEvent() {}
    public void addCapability(ResourceLocation a0, ICapabilityProvider a1) {}
    public T getObject() { return null;}
}
