// Stand-in for Forge 47's ForgeRegistry: one in-memory registry, looked up by id both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    public static final Map<String, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public final String name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    private ForgeRegistry(String name) { this.name = name; }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(String name) { return (ForgeRegistry<V>) ALL.computeIfAbsent(name, ForgeRegistry::new); }

    /**
     * A key registered twice is silently overwritten, where Forge throws.
     */
    public void register(ResourceLocation key, V value) {
        values.put(key, value);
        keys.put(value, key);
    }
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public ResourceLocation m_7981_(V value) { return keys.get(value); }
    /**
     * A missing key gives null; Forge's defaulted registries, such as blocks and items, give their
     * default entry.
     */
    public V getValue(ResourceLocation key) { return values.get(key); }
    public boolean containsKey(ResourceLocation key) { return values.containsKey(key); }
    public Collection<V> getValues() { return values.values(); }
}
