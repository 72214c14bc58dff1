// Stand-in for Mojang's (Minecraft 1.20.1) GameProfile: only what neonsentrykeeper calls.
package com.mojang.authlib;


public class GameProfile {
    public GameProfile() {}
    public String getName() { return null;}
}
