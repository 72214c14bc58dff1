// Stand-in for Mojang's (Minecraft 1.20.1) NativeImage: only what neonsentrykeeper calls.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) { this.image = image; }
    public NativeImage(int width, int height, boolean clear) { this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)); }
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Bad image");
        return new NativeImage(image);
    }
    public int m_84982_() { return image.getWidth(); }
    public int m_85084_() { return image.getHeight(); }
    public int m_84985_(int x, int y) {
        int argb = image.getRGB(x, y);
        return argb & 0xFF00FF00 | argb >> 16 & 0xFF | (argb & 0xFF) << 16;
    }
    /**
     * close does nothing here; Mojang's NativeImage frees its native pixel memory.
     */
    public void close() {}
}
