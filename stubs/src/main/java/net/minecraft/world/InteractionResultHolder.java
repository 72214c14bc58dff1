// Stand-in for Minecraft 1.20.1's InteractionResultHolder: only what neonsentrykeeper calls.
package net.minecraft.world;


public class InteractionResultHolder<T> {
    public InteractionResultHolder() {}
    public static <T> InteractionResultHolder<T> m_19092_(T a0, boolean a1) { return null;}
}
