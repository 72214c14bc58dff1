// Stand-in for Forge 47's CapabilityProvider: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
    private final Map<ResourceLocation, ICapabilityProvider> providers = new LinkedHashMap<>();
    private boolean valid = true;

    // Plumbing: posts AttachCapabilitiesEvent<Entity> (or <BlockEntity>: the direct subclass) and keeps what was attached.
    @SuppressWarnings("unchecked")
    public void gatherCapabilities() {
        Class<?> base = getClass();
        while (base.getSuperclass() != CapabilityProvider.class) base = base.getSuperclass();
        AttachCapabilitiesEvent<Object> event = new AttachCapabilitiesEvent<>((Class<Object>) base, this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.putAll(event.providers);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (valid) for (ICapabilityProvider p : providers.values()) {
            LazyOptional<T> found = p.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    // Each serializable provider's data under its key, as Forge's CapabilityDispatcher writes it; null when nothing is attached.
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected final CompoundTag serializeCaps() {
        if (providers.isEmpty()) return null;
        CompoundTag tag = new CompoundTag();
        providers.forEach((key, p) -> { if (p instanceof INBTSerializable s) tag.m_128365_(key.toString(), s.serializeNBT()); });
        return tag;
    }
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected final void deserializeCaps(CompoundTag tag) {
        providers.forEach((key, p) -> { if (p instanceof INBTSerializable s && tag.m_128441_(key.toString())) s.deserializeNBT(tag.m_128423_(key.toString())); });
    }

    /**
     * Only the flag flips here; Forge also runs the invalidation listeners.
     */
    public void invalidateCaps() { valid = false; }
    public void reviveCaps() { valid = true; }
}
