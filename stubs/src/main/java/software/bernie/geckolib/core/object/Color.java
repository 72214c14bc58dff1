// Stand-in for GeckoLib 4's Color: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.object;


public class Color {
    public Color() {}
    public static Color WHITE;
    public static Color ofRGBA(float a0, float a1, float a2, float a3) { return null;}
}
