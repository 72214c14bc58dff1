// Stand-in for Mojang's (Minecraft 1.20.1) DefaultVertexFormat: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;


public class DefaultVertexFormat {
    public DefaultVertexFormat() {}
    public static VertexFormat f_85817_;
}
