// Stand-in for Minecraft 1.20.1's DirectionProperty: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends net.minecraft.world.level.block.state.properties.EnumProperty<net.minecraft.core.Direction> {
    public DirectionProperty() {}
}
