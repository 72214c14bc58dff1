// Stand-in for Forge 47's FMLClientSetupEvent: only what neonsentrykeeper calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends net.minecraftforge.eventbus.api.Event {
    public FMLClientSetupEvent() {}
    public CompletableFuture<Void> enqueueWork(Runnable a0) { return null;}
}
