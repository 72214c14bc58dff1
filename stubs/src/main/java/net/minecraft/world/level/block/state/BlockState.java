// Stand-in for Minecraft 1.20.1's BlockState: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state;


public class BlockState extends net.minecraft.world.level.block.state.BlockBehaviour.BlockStateBase {
    public BlockState() {}
}
