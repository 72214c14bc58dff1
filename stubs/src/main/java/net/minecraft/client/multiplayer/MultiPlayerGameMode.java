// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: only what neonsentrykeeper calls.
package net.minecraft.client.multiplayer;


public class MultiPlayerGameMode {
    public MultiPlayerGameMode() {}
    public void m_105208_(int a0, int a1) {}
}
