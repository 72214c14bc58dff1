// Stand-in for Forge 47's Mod: only what neonsentrykeeper calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        Bus bus() default Bus.FORGE;
        String modid() default "";
        /**
         * Defaults to no sides here, unlike Forge, where it defaults to both the client and the
         * dedicated server.
         */
        Dist[] value() default {};
        enum Bus { FORGE, MOD }
    }
}
