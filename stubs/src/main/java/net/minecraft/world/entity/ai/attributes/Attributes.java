// Stand-in for Minecraft 1.20.1's Attributes: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.attributes;


public class Attributes {
    public Attributes() {}
    public static Attribute f_22276_;
    public static Attribute f_22277_;
    public static Attribute f_22278_;
    public static Attribute f_22279_;
    public static Attribute f_22284_;
}
