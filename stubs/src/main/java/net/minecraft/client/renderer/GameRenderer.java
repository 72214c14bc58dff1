// Stand-in for Minecraft 1.20.1's GameRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    public GameRenderer() {}
    public Camera m_109153_() { return null;}
    public static ShaderInstance m_172817_() { return null;}
}
