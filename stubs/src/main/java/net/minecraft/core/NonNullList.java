// Stand-in for Minecraft 1.20.1's NonNullList: only what neonsentrykeeper calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) { this.list = list; }
    public static <E> NonNullList<E> m_122780_(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill))); }
    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>()); }
    public E get(int i) { return list.get(i); }
    /**
     * Unlike Minecraft's list, add and set here accept null.
     */
    public void add(int i, E e) { list.add(i, e); }
    public E set(int i, E e) { return list.set(i, e); }
    public int size() { return list.size(); }
}
