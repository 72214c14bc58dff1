// Stand-in for Forge 47's NonNullSupplier: only what neonsentrykeeper calls.
package net.minecraftforge.common.util;


public interface NonNullSupplier<T> {
    T get();
}
