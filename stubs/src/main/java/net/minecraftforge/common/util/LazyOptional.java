// Stand-in for Forge 47's LazyOptional: only what neonsentrykeeper calls.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    public LazyOptional() {}
    public <X> LazyOptional<X> cast() { return null;}
    public static <T> LazyOptional<T> empty() { return null;}
    public void ifPresent(NonNullConsumer<? super T> a0) {}
    public boolean isPresent() { return false;}
    public <U> Optional<U> map(NonNullFunction<? super T,? extends U> a0) { return null;}
    public static <T> LazyOptional<T> of(NonNullSupplier<T> a0) { return null;}
    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> a0) throws X { return null;}
}
