// Stand-in for Minecraft 1.20.1's StateHolder: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    public StateHolder() {}
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> a0, V a1) { return null;}
    public <T extends Comparable<T>> T m_61143_(Property<T> a0) { return null;}
}
