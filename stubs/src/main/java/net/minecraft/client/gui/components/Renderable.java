// Stand-in for Minecraft 1.20.1's Renderable: only what neonsentrykeeper calls.
package net.minecraft.client.gui.components;


public interface Renderable {
}
