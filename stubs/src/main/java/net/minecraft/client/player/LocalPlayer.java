// Stand-in for Minecraft 1.20.1's LocalPlayer: only what neonsentrykeeper calls. The client copy of its server player, with an inventory of its own that the server keeps in step.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    // The close packet reaches the server player, which closes both sides.
    public void m_6915_() {
        ServerPlayer player = Minecraft.m_91087_().singleplayerServer.m_6846_().m_11259_(m_20148_());
        if (player != null) player.m_6915_();
        else super.m_6915_();
    }
}
