// Stand-in for Mojang's (Minecraft 1.20.1) NativeImage: only what neonsentrykeeper calls.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    public NativeImage() {}
    public void close() {}
    public int m_84982_() { return 0;}
    public int m_84985_(int a0, int a1) { return 0;}
    public static NativeImage m_85058_(InputStream a0) throws IOException { return null;}
    public int m_85084_() { return 0;}
}
