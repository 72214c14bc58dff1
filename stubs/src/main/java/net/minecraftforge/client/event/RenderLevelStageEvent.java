// Stand-in for Forge 47's RenderLevelStageEvent: only what neonsentrykeeper calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;
import com.mojang.blaze3d.vertex.PoseStack;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
    public RenderLevelStageEvent() {}
    public float getPartialTick() { return 0f;}
    public PoseStack getPoseStack() { return null;}
    public RenderLevelStageEvent.Stage getStage() { return null;}
    public static class Stage {
        public Stage() {}
        public static RenderLevelStageEvent.Stage AFTER_PARTICLES;
    }
}
