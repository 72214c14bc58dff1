// Stand-in for Mojang's (Minecraft 1.20.1) DefaultVertexFormat: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat();
}
