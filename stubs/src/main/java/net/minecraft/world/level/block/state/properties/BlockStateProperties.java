// Stand-in for Minecraft 1.20.1's BlockStateProperties: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state.properties;


public class BlockStateProperties {
    public BlockStateProperties() {}
    public static BooleanProperty f_61362_;
    public static DirectionProperty f_61374_;
}
