package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.DominantColorSampler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class CaptureTrapClientHooks {

    /**
     * Client side only. Samples the block under the trap and reports its colour, but only when an
     * entity is captured and no colour is set yet.
     */
    public static void onCaptureSync(CaptureTrapBlockEntity be) {
        Level level = be.m_58904_();
        if (level == null || !level.f_46443_) return;

        // Only act if a payload is actually present from the server
        if (!be.hasCapturedEntity()) return;

        // If server already supplied the color, do nothing
        if (be.hasCapturedColor()) return;

        // Sample the block below the trap
        BlockPos samplePos = be.m_58899_().m_7495_();
        // The server keeps only the first colour reported for a chip, so repeated syncs cannot
        // overwrite it.
        int argb = DominantColorSampler.compute(level, samplePos);

        ModNetwork.CHANNEL.sendToServer(new CaptureTrapCapturedColor(be.m_58899_(), argb));
    }
}
