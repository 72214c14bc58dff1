// Stand-in for Forge 47's CapabilityManager: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.Map;

public enum CapabilityManager {
    ;
    public static final Map<String, Capability<?>> CAPABILITIES = new LinkedHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return get(((ParameterizedType) token.getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName());
    }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String type) { return (Capability<T>) CAPABILITIES.computeIfAbsent(type, Capability::new); }
}
