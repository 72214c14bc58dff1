// Stand-in for Minecraft 1.20.1's InteractionResultHolder: only what neonsentrykeeper calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    public final InteractionResult result;
    public final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), object);
    }
}
