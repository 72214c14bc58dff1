// Stand-in for Forge 47's IForgeBlockEntity: only what neonsentrykeeper calls.
package net.minecraftforge.common.extensions;

import net.minecraft.world.phys.AABB;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;

public interface IForgeBlockEntity {
    default AABB getRenderBoundingBox() { return null;}
    default void handleUpdateTag(CompoundTag a0) {}
    default void onDataPacket(Connection a0, ClientboundBlockEntityDataPacket a1) {}
    default void onLoad() {}
}
