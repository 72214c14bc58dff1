// Stand-in for Minecraft 1.20.1's BlockAndTintGetter: only what neonsentrykeeper calls.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
