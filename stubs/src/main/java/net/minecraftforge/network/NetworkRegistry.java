// Stand-in for Forge 47's NetworkRegistry: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;
import java.util.function.Supplier;

public class NetworkRegistry {
    public NetworkRegistry() {}
    public static SimpleChannel newSimpleChannel(ResourceLocation a0, Supplier<String> a1, Predicate<String> a2, Predicate<String> a3) { return null;}
}
