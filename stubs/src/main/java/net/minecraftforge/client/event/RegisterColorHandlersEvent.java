// Stand-in for Forge 47's RegisterColorHandlersEvent: only what neonsentrykeeper calls.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Block extends RegisterColorHandlersEvent {
        public BlockColors getBlockColors() { return Minecraft.m_91087_().m_91298_(); }
    }

    public static class Item extends RegisterColorHandlersEvent {
        public ItemColors getItemColors() { return Minecraft.m_91087_().itemColors; }
    }
}
