// Stand-in for Forge 47's RegisterColorHandlersEvent: only what neonsentrykeeper calls.
package net.minecraftforge.client.event;

import net.minecraft.world.level.block.Block;
import net.minecraft.client.color.block.BlockColors;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.world.item.Item;
import net.minecraft.client.color.item.ItemColors;

public abstract class RegisterColorHandlersEvent extends net.minecraftforge.eventbus.api.Event {
    public RegisterColorHandlersEvent() {}
    public static class Block extends net.minecraftforge.client.event.RegisterColorHandlersEvent {
        public Block() {}
        public BlockColors getBlockColors() { return null;}
    }
    public static class Item extends net.minecraftforge.client.event.RegisterColorHandlersEvent {
        public Item() {}
        public ItemColors getItemColors() { return null;}
    }
}
