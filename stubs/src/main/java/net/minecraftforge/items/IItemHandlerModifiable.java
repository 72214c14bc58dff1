// Stand-in for Forge 47's IItemHandlerModifiable: only what neonsentrykeeper calls.
package net.minecraftforge.items;


public interface IItemHandlerModifiable extends net.minecraftforge.items.IItemHandler {
}
