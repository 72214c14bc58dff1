// Stand-in for Minecraft 1.20.1's Holder: only what neonsentrykeeper calls.
package net.minecraft.core;


public interface Holder<T> {
    public static class Reference<T> implements net.minecraft.core.Holder<T> {
        public Reference() {}
    }
}
