// Stand-in for Minecraft 1.20.1's ClientboundBlockEntityDataPacket: only what neonsentrykeeper calls.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;

public class ClientboundBlockEntityDataPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    public ClientboundBlockEntityDataPacket() {}
    public CompoundTag m_131708_() { return null;}
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity a0) { return null;}
}
