// Stand-in for Minecraft 1.20.1's BooleanProperty: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state.properties;


public class BooleanProperty extends net.minecraft.world.level.block.state.properties.Property<Boolean> {
    public BooleanProperty() {}
}
