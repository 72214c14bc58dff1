// Stand-in for Mojang's (Minecraft 1.20.1) Axis: only what neonsentrykeeper calls.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    public static Axis f_252403_ = null;
    public static Axis f_252436_ = null;
    public static Axis f_252529_ = null;
    default Quaternionf m_252977_(float a0) { return null;}
}
