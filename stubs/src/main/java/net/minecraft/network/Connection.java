// Stand-in for Minecraft 1.20.1's Connection: only what neonsentrykeeper calls.
package net.minecraft.network;

public class Connection {
}
