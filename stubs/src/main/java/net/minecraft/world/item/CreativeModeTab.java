// Stand-in for Minecraft 1.20.1's CreativeModeTab: only what neonsentrykeeper calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public final Component title;
    public final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        title = builder.title;
        icon = builder.icon;
        generator = builder.generator;
    }

    public static CreativeModeTab.Builder builder() { return new Builder(); }

    public List<ItemStack> m_261235_() {
        // The generator runs on every call and keeps duplicates, while the public tab returns
        // contents built beforehand and rejects a stack added twice.
        List<ItemStack> items = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public CreativeModeTab.Builder m_257941_(Component title) { this.title = title; return this; }
        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    public interface DisplayItemsGenerator {
        void m_257865_(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }

    public record ItemDisplayParameters() {}

    public interface Output {
        void m_246342_(ItemStack stack);
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
