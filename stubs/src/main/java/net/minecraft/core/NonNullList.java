// Stand-in for Minecraft 1.20.1's NonNullList: only what neonsentrykeeper calls.
package net.minecraft.core;

import java.util.AbstractList;

public class NonNullList<E> extends AbstractList<E> {
    public NonNullList() {}
    public E get(int a0) { return null;}
    public static <E> NonNullList<E> m_122780_(int a0, E a1) { return null;}
    public E set(int a0, E a1) { return null;}
    public int size() { return 0;}
}
