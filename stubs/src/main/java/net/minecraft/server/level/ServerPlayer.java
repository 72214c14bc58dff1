// Stand-in for Minecraft 1.20.1's ServerPlayer: only what neonsentrykeeper calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null) {
            f_36096_.m_38946_();
            if (!f_36096_.m_6875_(this)) m_6915_();
        }
    }

    // Closes the menu here and, as the close packet would, on this player's client.
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        super.m_6915_();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc.f_91074_;
        if (local != null && local.m_20148_().equals(m_20148_())) {
            mc.m_91152_(null);
            local.f_36096_ = null;
        }
    }
}
