// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: only what neonsentrykeeper calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /**
     * Calls the integrated server's menu directly, where the game sends a packet to the server.
     */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = serverPlayer();
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type) {
        ServerPlayer player = serverPlayer();
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ != containerId) return;
        menu.m_150399_(slotId, button, type, player);
        menu.m_38946_();
    }
    private static ServerPlayer serverPlayer() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.singleplayerServer.m_6846_().m_11259_(mc.f_91074_.m_20148_());
    }
}
