// Stand-in for Minecraft 1.20.1's HumanoidArm: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
}
