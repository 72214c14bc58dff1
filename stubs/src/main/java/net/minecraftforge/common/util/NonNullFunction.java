// Stand-in for Forge 47's NonNullFunction: only what neonsentrykeeper calls.
package net.minecraftforge.common.util;


public interface NonNullFunction<T, R> {
    R apply(T t);
}
