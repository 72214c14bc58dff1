// Stand-in for Forge 47's IForgeBlockEntity: only what neonsentrykeeper calls.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface IForgeBlockEntity {
    /**
     * This box is always infinite here, while Forge's default narrows it for most blocks to the
     * block's collision bounds.
     */
    default AABB getRenderBoundingBox() { return new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY); }
    default void handleUpdateTag(CompoundTag tag) { ((BlockEntity) this).m_142466_(tag); }
    default void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) ((BlockEntity) this).m_142466_(packet.m_131708_());
    }
    default void onLoad() {}
}
