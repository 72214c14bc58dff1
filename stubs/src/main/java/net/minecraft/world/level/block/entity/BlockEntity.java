// Stand-in for Minecraft 1.20.1's BlockEntity: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.extensions.IForgeBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.network.protocol.Packet;

public abstract class BlockEntity extends net.minecraftforge.common.capabilities.CapabilityProvider<net.minecraft.world.level.block.entity.BlockEntity> implements net.minecraftforge.common.extensions.IForgeBlockEntity {
    public BlockEntity() {}
    public BlockEntity(BlockEntityType<?> a0, BlockPos a1, BlockState a2) {}
    public Level f_58857_;
    public BlockPos f_58858_;
    public void m_142466_(CompoundTag a0) {}
    protected void m_183515_(CompoundTag a0) {}
    protected Packet<ClientGamePacketListener> m_58483_() { return null;}
    public BlockPos m_58899_() { return null;}
    public BlockState m_58900_() { return null;}
    public Level m_58904_() { return null;}
    public CompoundTag m_5995_() { return null;}
    public void m_6596_() {}
}
