// Stand-in for Forge 47's LazyOptional: only what neonsentrykeeper calls.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private NonNullSupplier<T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * A null from the supplier is returned as is, not cached; Forge throws IllegalStateException.
     */
    private T resolve() { return value == null ? value = supplier.get() : value; }

    public boolean isPresent() { return supplier != null; }
    public void ifPresent(NonNullConsumer<? super T> consumer) { if (isPresent()) consumer.accept(resolve()); }
    public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) { return isPresent() ? Optional.ofNullable(mapper.apply(resolve())) : Optional.empty(); }
    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exception) throws X {
        if (!isPresent()) throw exception.get();
        return resolve();
    }
    public void invalidate() { supplier = null; }
}
