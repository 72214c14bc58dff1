// Stand-in for Minecraft 1.20.1's UniformInt: only what neonsentrykeeper calls.
package net.minecraft.util.valueproviders;


public class UniformInt extends net.minecraft.util.valueproviders.IntProvider {
    public UniformInt() {}
    public static UniformInt m_146622_(int a0, int a1) { return null;}
}
