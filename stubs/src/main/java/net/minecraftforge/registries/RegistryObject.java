// Stand-in for Forge 47's RegistryObject: only what neonsentrykeeper calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    public RegistryObject() {}
    public T get() { return null;}
    public ResourceLocation getId() { return null;}
}
