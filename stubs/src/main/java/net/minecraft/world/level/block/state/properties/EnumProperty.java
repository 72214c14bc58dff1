// Stand-in for Minecraft 1.20.1's EnumProperty: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state.properties;


public class EnumProperty<T extends Enum<T>> extends net.minecraft.world.level.block.state.properties.Property<T> {
    public EnumProperty() {}
}
