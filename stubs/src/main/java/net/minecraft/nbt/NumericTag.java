// Stand-in for Minecraft 1.20.1's NumericTag: what the stand-in's CompoundTag reads numbers through.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number m_8103_();
}
