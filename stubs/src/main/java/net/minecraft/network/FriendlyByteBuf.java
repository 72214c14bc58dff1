// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only what neonsentrykeeper calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public byte readByte() { return source.readByte(); }
    public int readInt() { return source.readInt(); }
    public double readDouble() { return source.readDouble(); }

    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & -128) != 0; v >>>= 7) source.writeByte(v & 127 | 128);
        source.writeByte(v);
        return this;
    }
    /**
     * Unlike Minecraft, which throws after five bytes, this reads on while the high bit is set.
     */
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do { b = source.readByte(); v |= (b & 127) << shift; shift += 7; } while ((b & 128) != 0);
        return v;
    }
    /**
     * No length limit here; Minecraft's write and read throw past 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
    public FriendlyByteBuf m_130064_(BlockPos pos) { source.writeLong(pos.m_121878_()); return this; }
    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }
    public FriendlyByteBuf m_130077_(UUID id) { source.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); return this; }
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
    public void m_236858_(ResourceKey<?> key) { m_130085_(key.m_135782_()); }
    public <T> ResourceKey<T> m_236801_(ResourceKey<? extends Registry<T>> registry) { return ResourceKey.m_135785_(registry, m_130281_()); }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // Minecraft sends the item's numeric registry id; this writes its name string.
            m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            writeByte(stack.m_41613_());
            m_130079_(stack.m_41783_());
        }
        return this;
    }
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(m_130281_()), readByte());
        stack.m_41751_(m_130260_());
        return stack;
    }

    /**
     * Not Minecraft's NBT encoding: numeric tags go as doubles, strings and array lengths as
     * var-ints, and the root has no name, so only this class reads these bytes back.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        writeByte(10);
        writePayload(tag);
        return this;
    }
    public CompoundTag m_130260_() { return (CompoundTag) readPayload(readByte()); }

    private void writePayload(Tag tag) {
        if (tag instanceof NumericTag n) source.writeDouble(n.m_8103_().doubleValue());
        else if (tag instanceof StringTag s) m_130070_(s.value());
        else if (tag instanceof IntArrayTag a) { m_130130_(a.size()); for (int i : a.m_128648_()) source.writeInt(i); }
        else if (tag instanceof ListTag l) { m_130130_(l.size()); for (Tag t : l) { writeByte(t.m_7060_()); writePayload(t); } }
        else if (tag instanceof CompoundTag c) {
            for (String k : c.m_128431_()) { writeByte(c.m_128423_(k).m_7060_()); m_130070_(k); writePayload(c.m_128423_(k)); }
            writeByte(0);
        }
    }
    private Tag readPayload(byte id) {
        switch (id) {
            case 0: return null;
            case 1: return new ByteTag((byte) source.readDouble());
            case 3: return new IntTag((int) source.readDouble());
            case 5: return new FloatTag((float) source.readDouble());
            case 6: return new DoubleTag(source.readDouble());
            case 8: return new StringTag(m_130277_());
            case 11: { int[] a = new int[m_130242_()]; for (int i = 0; i < a.length; i++) a[i] = source.readInt(); return new IntArrayTag(a); }
            case 9: { ListTag l = new ListTag(); for (int i = m_130242_(); i > 0; i--) l.add(readPayload(readByte())); return l; }
            default: { CompoundTag c = new CompoundTag(); for (byte t; (t = readByte()) != 0; ) c.m_128365_(m_130277_(), readPayload(t)); return c; }
        }
    }
}
