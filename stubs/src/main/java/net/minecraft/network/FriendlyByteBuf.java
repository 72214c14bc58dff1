// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only what neonsentrykeeper calls.
package net.minecraft.network;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.UUID;

public class FriendlyByteBuf {
    public FriendlyByteBuf() {}
    public FriendlyByteBuf m_130055_(ItemStack a0) { return null;}
    public FriendlyByteBuf m_130064_(BlockPos a0) { return null;}
    public <T extends Enum<T>> T m_130066_(Class<T> a0) { return null;}
    public FriendlyByteBuf m_130068_(Enum<?> a0) { return null;}
    public FriendlyByteBuf m_130077_(UUID a0) { return null;}
    public FriendlyByteBuf m_130085_(ResourceLocation a0) { return null;}
    public FriendlyByteBuf m_130130_(int a0) { return null;}
    public BlockPos m_130135_() { return null;}
    public int m_130242_() { return 0;}
    public UUID m_130259_() { return null;}
    public ItemStack m_130267_() { return null;}
    public ResourceLocation m_130281_() { return null;}
    public <T> ResourceKey<T> m_236801_(ResourceKey<? extends Registry<T>> a0) { return null;}
    public void m_236858_(ResourceKey<?> a0) {}
    public boolean readBoolean() { return false;}
    public byte readByte() { return 0;}
    public double readDouble() { return 0d;}
    public int readInt() { return 0;}
    public FriendlyByteBuf writeBoolean(boolean a0) { return null;}
    public FriendlyByteBuf writeByte(int a0) { return null;}
    public FriendlyByteBuf writeDouble(double a0) { return null;}
    public FriendlyByteBuf writeInt(int a0) { return null;}
}
