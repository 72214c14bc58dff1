// Stand-in for Forge 47's NetworkDirection: only what neonsentrykeeper calls.
package net.minecraftforge.network;


public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER;
}
