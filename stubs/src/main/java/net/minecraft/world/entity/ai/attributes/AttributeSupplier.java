// Stand-in for Minecraft 1.20.1's AttributeSupplier: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.attributes;


public class AttributeSupplier {
    public AttributeSupplier() {}
    public static class Builder {
        public Builder() {}
        public AttributeSupplier m_22265_() { return null;}
        public AttributeSupplier.Builder m_22268_(Attribute a0, double a1) { return null;}
    }
}
