// Stand-in for Forge 47's AttachCapabilitiesEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.GenericEvent;

public class AttachCapabilitiesEvent<T> extends GenericEvent<T> {
    private final T object;
    public final List<ICapabilityProvider> providers = new ArrayList<>();

    public AttachCapabilitiesEvent(Class<T> type, T object) {
        super(type);
        this.object = object;
    }

    public T getObject() { return object; }
    public void addCapability(ResourceLocation key, ICapabilityProvider provider) { providers.add(provider); }
}
