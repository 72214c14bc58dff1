// Stand-in for Minecraft 1.20.1's TooltipComponent: only what neonsentrykeeper calls.
package net.minecraft.world.inventory.tooltip;


public interface TooltipComponent {
}
