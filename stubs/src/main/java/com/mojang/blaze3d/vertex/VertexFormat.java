// Stand-in for Mojang's (Minecraft 1.20.1) VertexFormat: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
