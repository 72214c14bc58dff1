// Stand-in for Minecraft 1.20.1's OptionInstance: only what neonsentrykeeper calls.
package net.minecraft.client;

public class OptionInstance<T> {
    public T value;

    public OptionInstance(T value) { this.value = value; }
    public T m_231551_() { return value; }
}
