// Stand-in for Minecraft 1.20.1's BuiltInRegistries: only what neonsentrykeeper calls.
package net.minecraft.core.registries;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.core.Registry;

public class BuiltInRegistries {
    public BuiltInRegistries() {}
    public static Registry<BlockEntityType<?>> f_257049_;
}
