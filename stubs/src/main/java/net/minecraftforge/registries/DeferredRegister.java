// Stand-in for Forge 47's DeferredRegister: only what neonsentrykeeper calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    public DeferredRegister() {}
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> a0, String a1) { return null;}
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> a0, String a1) { return null;}
    public void register(IEventBus a0) {}
    public <I extends T> RegistryObject<I> register(String a0, Supplier<? extends I> a1) { return null;}
}
