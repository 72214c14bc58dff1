// Stand-in for Mojang's (Minecraft 1.20.1) LogUtils: only what neonsentrykeeper calls.
package com.mojang.logging;

import org.slf4j.Logger;

public class LogUtils {
    public LogUtils() {}
    public static Logger getLogger() { return null;}
}
