// Stand-in for Forge 47's NonNullConsumer: only what neonsentrykeeper calls.
package net.minecraftforge.common.util;


public interface NonNullConsumer<T> {
    void accept(T t);
}
