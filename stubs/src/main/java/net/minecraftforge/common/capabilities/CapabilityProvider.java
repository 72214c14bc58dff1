// Stand-in for Forge 47's CapabilityProvider: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
    private final List<ICapabilityProvider> providers = new ArrayList<>();
    private boolean valid = true;

    // Plumbing: posts AttachCapabilitiesEvent<Entity> (or <BlockEntity>: the direct subclass) and keeps what was attached.
    @SuppressWarnings("unchecked")
    public void gatherCapabilities() {
        Class<?> base = getClass();
        while (base.getSuperclass() != CapabilityProvider.class) base = base.getSuperclass();
        AttachCapabilitiesEvent<Object> event = new AttachCapabilitiesEvent<>((Class<Object>) base, this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.addAll(event.providers);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (valid) for (ICapabilityProvider p : providers) {
            LazyOptional<T> found = p.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { valid = false; }
    public void reviveCaps() { valid = true; }
}
