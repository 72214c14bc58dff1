/*
 * Client-side implementation that turns screen packets into screens on the Minecraft instance. A
 * sentry packet either refreshes an open SentryConfigScreen with the same sentry id or opens a new
 * one with the current screen as its parent. A keypad packet starts the hand animation, then opens
 * a KeePadScreen.
 */
package com.galvevo.neonsentrykeeper.pack.packs.util;

import com.galvevo.neonsentrykeeper.item.renderer.KeePadAnimation;
import com.galvevo.neonsentrykeeper.pack.packs.OpenKeePadScreenPacket;
import com.galvevo.neonsentrykeeper.pack.packs.OpenSentryConfigScreenPacket;
import com.galvevo.neonsentrykeeper.screen.KeePadScreen;
import com.galvevo.neonsentrykeeper.screen.SentryConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
final class ClientActionsClient implements ClientActions {
    @Override
    public void openSentryConfigScreen(OpenSentryConfigScreenPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        // With a matching id, the open screen takes the new state through applyState and the
        // method returns, so that screen and its parent stay in place.
        if (mc.f_91080_ instanceof SentryConfigScreen sc && msg.state().id().equals(sc.getSentryId())) {
            sc.applyState(msg.state());
            return;
        }
        if (mc.f_91074_ != null) {
            Screen parent = mc.f_91080_;
            mc.m_91152_(new SentryConfigScreen(msg.state(), parent));
        }
    }

    @Override
    public void openKeePadScreen(OpenKeePadScreenPacket msg) {
        // The animation starts even when f_91074_ is null and no screen opens.
        KeePadAnimation.beginForHand(msg.getHand());
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.m_91152_(new KeePadScreen(msg.getSlots()));
        }
    }
}
