// Stand-in for Mojang's (Minecraft 1.20.1) Type: only what neonsentrykeeper calls.
package com.mojang.datafixers.types;


public abstract class Type<A> {
    public Type() {}
}
