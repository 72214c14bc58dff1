// Stand-in for Minecraft 1.20.1's NarrationElementOutput: only what neonsentrykeeper calls.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
