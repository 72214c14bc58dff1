// Stand-in for Minecraft 1.20.1's Rotation: only what neonsentrykeeper calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final Direction[] CLOCKWISE = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    public Direction m_55954_(Direction direction) {
        int i = java.util.Arrays.asList(CLOCKWISE).indexOf(direction);
        return i < 0 ? direction : CLOCKWISE[(i + ordinal()) % 4];
    }
}
