// Stand-in for Minecraft 1.20.1's StateDefinition: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    public StateDefinition() {}
    public S m_61090_() { return null;}
    public static class Builder<O, S extends StateHolder<O, S>> {
        public Builder() {}
        public StateDefinition.Builder<O,S> m_61104_(Property<?>... a0) { return null;}
    }
}
