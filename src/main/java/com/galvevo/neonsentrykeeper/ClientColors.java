/*
 * Registers client-only tint handlers on the mod event bus. The capture trap block is tinted with
 * a color sampled from the block beneath it. The capture mirror item is tinted with the color
 * stored in its BlockEntityTag. Both handlers return opaque white for any other tint layer or
 * missing data, which leaves the texture as drawn.
 */
package com.galvevo.neonsentrykeeper;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientColors {

    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        event.getBlockColors().m_92589_(
                (state, world, pos, tintIndex) -> {
                    // The block handler can be called without a level or position, so sampling
                    // only happens when both exist; pos.m_7495_() is the block under the trap.
                    if (tintIndex == 0 && world != null && pos != null) {
                        return DominantColorSampler.compute(world, pos.m_7495_());
                    }
                    return 0xFFFFFFFF;
                },
                ModBlocks.CAPTURE_TRAP.get()
        );
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        event.getItemColors().m_92689_(
                (stack, tintIndex) -> {
                    if (tintIndex != 0) return 0xFFFFFFFF;
                    CompoundTag beTag = stack.m_41737_("BlockEntityTag");
                    // NBT type 10 is a compound and 3 is an int; the Color entry exists only if
                    // the trap stored a sampled color when it dropped this item.
                    if (beTag != null && beTag.m_128425_("Captured", 10)) {
                        CompoundTag cap = beTag.m_128469_("Captured");
                        if (cap.m_128425_("Color", 3)) {
                            return cap.m_128451_("Color");
                        }
                    }
                    return 0xFFFFFFFF;
                },
                ModItems.CAPTURE_MIRROR.get()
        );
    }
}
