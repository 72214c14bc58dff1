// Stand-in for Forge 47's NetworkHooks: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Builds the client menu and screen directly, only for the local player, with one static id
 * counter; getEntitySpawningPacket gives null, where Forge returns a spawn packet.
 */
public class NetworkHooks {
    private static int containerCounter;

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return null; }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != null) player.m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        player.f_36096_ = menu;
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null || !local.m_20148_().equals(player.m_20148_())) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = menu.menuType.factory.create(containerCounter, local.m_150109_(), buf);
        local.f_36096_ = clientMenu;
        menu.clientMenu = clientMenu;
        menu.m_38946_();
        MenuScreens.open(menu.menuType, clientMenu, provider.m_5446_());
    }
}
