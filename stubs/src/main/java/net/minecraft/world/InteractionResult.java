// Stand-in for Minecraft 1.20.1's InteractionResult: only what neonsentrykeeper calls.
package net.minecraft.world;


public enum InteractionResult {
    CONSUME, FAIL, PASS, SUCCESS;
    public boolean m_19077_() { return false;}
    public static InteractionResult m_19078_(boolean a0) { return null;}
}
