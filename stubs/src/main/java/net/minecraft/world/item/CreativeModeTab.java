// Stand-in for Minecraft 1.20.1's CreativeModeTab: only what neonsentrykeeper calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import java.util.function.Supplier;

public class CreativeModeTab {
    public CreativeModeTab() {}
    public static CreativeModeTab.Builder builder() { return null;}
    public static class Builder {
        public Builder() {}
        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator a0) { return null;}
        public CreativeModeTab m_257652_() { return null;}
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> a0) { return null;}
        public CreativeModeTab.Builder m_257941_(Component a0) { return null;}
    }
    public interface DisplayItemsGenerator {
        void m_257865_(CreativeModeTab.ItemDisplayParameters a0, CreativeModeTab.Output a1);
    }
    public class ItemDisplayParameters {
        public ItemDisplayParameters() {}
    }
    public interface Output {
        default void m_246326_(ItemLike a0) {}
    }
}
