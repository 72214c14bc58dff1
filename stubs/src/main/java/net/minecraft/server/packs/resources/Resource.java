// Stand-in for Minecraft 1.20.1's Resource: only what neonsentrykeeper calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    public Resource() {}
    public InputStream m_215507_() throws IOException { return null;}
}
