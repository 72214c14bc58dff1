// Stand-in for GeckoLib 4's Color: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.object;

public class Color {
    public static final Color WHITE = new Color(0xFFFFFFFF);
    public final int argb;

    public Color(int argb) { this.argb = argb; }
    public static Color ofRGBA(float r, float g, float b, float a) { return new Color(c(a) << 24 | c(r) << 16 | c(g) << 8 | c(b)); }
    private static int c(float f) { return (int) (f * 255 + 0.5f) & 255; }
}
