// Stand-in for Mojang's (Minecraft 1.20.1) BufferUploader: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static int drawnVertices;

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { drawnVertices += buffer.vertices().size(); }
}
