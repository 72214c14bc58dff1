// Stand-in for Minecraft 1.20.1's BuiltInRegistries: only what neonsentrykeeper calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class BuiltInRegistries {
    public static final Registry<BlockEntityType<?>> f_257049_ = (Registry<BlockEntityType<?>>) ForgeRegistries.BLOCK_ENTITY_TYPES;
}
