// Stand-in for Forge 47's DistExecutor: only what neonsentrykeeper calls.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import java.util.function.Supplier;

public class DistExecutor {
    public DistExecutor() {}
    public static <T> T safeRunForDist(Supplier<DistExecutor.SafeSupplier<T>> a0, Supplier<DistExecutor.SafeSupplier<T>> a1) { return null;}
    public static void unsafeRunWhenOn(Dist a0, Supplier<Runnable> a1) {}
    public interface SafeSupplier<T> extends Supplier<T> {
    }
}
