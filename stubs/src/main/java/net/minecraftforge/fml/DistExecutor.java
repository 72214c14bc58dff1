// Stand-in for Forge 47's DistExecutor: only what neonsentrykeeper calls. This process is the client.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static <T> T safeRunForDist(Supplier<SafeSupplier<T>> clientTarget, Supplier<SafeSupplier<T>> serverTarget) { return clientTarget.get().get(); }
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) { toRun.get().run(); }

    public interface SafeSupplier<T> extends Supplier<T> {
    }
}
