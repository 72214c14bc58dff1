// Stand-in for Minecraft 1.20.1's BlockEntityType: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import com.mojang.datafixers.types.Type;

public class BlockEntityType<T extends BlockEntity> {
    public BlockEntityType() {}
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos a0, BlockState a1);
    }
    public static class Builder<T extends BlockEntity> {
        public Builder() {}
        public static <T extends BlockEntity> BlockEntityType.Builder<T> m_155273_(BlockEntityType.BlockEntitySupplier<? extends T> a0, Block... a1) { return null;}
        public BlockEntityType<T> m_58966_(Type<?> a0) { return null;}
    }
}
