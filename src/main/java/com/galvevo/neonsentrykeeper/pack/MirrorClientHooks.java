package com.galvevo.neonsentrykeeper.pack;

import com.galvevo.neonsentrykeeper.DominantColorSampler;
import com.galvevo.neonsentrykeeper.block.CaptureTrapBlockEntity;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class MirrorClientHooks {
    private MirrorClientHooks() {}

    /**
     * Runs on the client after a capture sync and sends at most one colour per sync.
     */
    public static void onCaptureSync(CaptureTrapBlockEntity be) {
        Level level = be.m_58904_();
        if (level == null || !level.f_46443_) {
            return;
        }
        if (!be.hasCapturedEntity()) {
            return;
        }
        // -1 means no colour has been sampled yet
        if (be.getCapturedColor() != -1) {
            return;
        }
        // Sample the block below the trap and report the colour to the server
        int argb = DominantColorSampler.compute(level, be.m_58899_().m_7495_());
        // The server rechecks the -1 state, so a duplicate send cannot overwrite a stored colour.
        ModNetwork.CHANNEL.sendToServer(new C2SSetCapturedColor(be.m_58899_(), argb));
    }
}
