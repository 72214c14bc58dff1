// Stand-in for Minecraft 1.20.1's UseOnContext: only what neonsentrykeeper calls.
package net.minecraft.world.item.context;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    public UseOnContext() {}
    public UseOnContext(Player a0, InteractionHand a1, BlockHitResult a2) {}
    public Direction m_43719_() { return null;}
    public Vec3 m_43720_() { return null;}
    public ItemStack m_43722_() { return null;}
    public Player m_43723_() { return null;}
    public InteractionHand m_43724_() { return null;}
    public Level m_43725_() { return null;}
    public BlockPos m_8083_() { return null;}
    public Direction m_8125_() { return null;}
}
