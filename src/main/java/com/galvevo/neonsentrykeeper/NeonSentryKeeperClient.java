/*
 * Client-only setup for the capture trap and the mod's entities. It tints the trap block and the
 * trap item from chip and capture data, and registers a block entity renderer, a model layer, menu
 * screens and entity renderers. Both color providers use the same split. Tint index 1 is the chip
 * band, colored by chip type through chipBandColor. Tint index 0 is the glass, whose color goes
 * through withColorTweaks, which converts ARGB to HSL, lifts saturation and lightness, and
 * converts back. Every handler is static and runs from the mod event bus; screen and entity
 * renderer registration is deferred through enqueueWork during client setup.
 */
package com.galvevo.neonsentrykeeper;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.block.be.ModBlockEntities;
import com.galvevo.neonsentrykeeper.block.render.CaptureTrapRenderer;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.keeper.KeeperRenderer;
import com.galvevo.neonsentrykeeper.entity.projectile.PlasmaBoltModel;
import com.galvevo.neonsentrykeeper.entity.projectile.PlasmaBoltRenderer;
import com.galvevo.neonsentrykeeper.entity.sentry.render.SentryRenderer;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.menu.ModMenus;
import com.galvevo.neonsentrykeeper.screen.CaptureTrapSettingsScreen;
import com.galvevo.neonsentrykeeper.screen.ConfirmPlacementScreen;
import com.galvevo.neonsentrykeeper.screen.SentryScreen;
import com.galvevo.neonsentrykeeper.util.CaptureChip;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class NeonSentryKeeperClient {

    // Neon-ish tweaks for capture color
    private static final float SAT_PLUS   = 0.10f;
    /**
     * Each value is the fraction of the remaining distance to 1 that adjustHsl adds: saturation
     * 0.5 becomes 0.5 + 0.5 * 0.10 = 0.55, and lightness 0.5 becomes 0.5 + 0.5 * 0.40 = 0.7.
     */
    private static final float LIGHT_PLUS = 0.40f;

    // Chip band colors per chip type
    private static final int COL_EMPTY   = 0xFF000000; // opaque black (no chip)
    /**
     * Every band color carries a full alpha byte, and band colors are returned as they are, never
     * passed through withColorTweaks.
     */
    private static final int COL_WATER   = 0xFF256273;
    private static final int COL_GLOBAL  = 0xFF252525;
    private static final int COL_MONSTER = 0xFF772C2C;
    private static final int COL_CREATURE= 0xFF678264;

    /**
     * Maps a chip type to its band color, treating null as NONE. The switch expression has no
     * default, so it compiles only because it names every ChipType constant; a new constant needs
     * a case here.
     */
    private static int chipBandColor(CaptureTrapBlockEntity.ChipType type) {
        if (type == null) type = CaptureTrapBlockEntity.ChipType.NONE;
        return switch (type) {
            case WATER     -> COL_WATER;
            case GLOBAL    -> COL_GLOBAL;
            case MONSTER   -> COL_MONSTER;
            case CREATURE  -> COL_CREATURE;
            case NONE      -> COL_EMPTY;
        };
    }

    /**
     * Matches a chip item against the registered items by identity. The plain and charged item of
     * each kind give the same type, and null or any other item gives NONE.
     */
    private static CaptureTrapBlockEntity.ChipType chipTypeFromItem(Item item) {
        if (item == null) return CaptureTrapBlockEntity.ChipType.NONE;

        if (item == ModItems.CAPTURE_CREATURE_CHIP.get() || item == ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get())
            return CaptureTrapBlockEntity.ChipType.CREATURE;

        if (item == ModItems.CAPTURE_MONSTER_CHIP.get() || item == ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get())
            return CaptureTrapBlockEntity.ChipType.MONSTER;

        if (item == ModItems.CAPTURE_WATER_CHIP.get() || item == ModItems.CAPTURE_WATER_CHIP_CHARGED.get())
            return CaptureTrapBlockEntity.ChipType.WATER;

        if (item == ModItems.CAPTURE_GLOBAL_CHIP.get() || item == ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get())
            return CaptureTrapBlockEntity.ChipType.GLOBAL;

        return CaptureTrapBlockEntity.ChipType.NONE;
    }

    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block evt) {
        // One provider serves the placed trap block; tint indices other than 0 and 1 get opaque
        // white, which leaves the texture untinted.
        evt.getBlockColors().m_92589_((state, world, pos, tintIndex) -> {
            // tint 1 = chip band
            if (tintIndex == 1) {
                // Without a world or a position there is no block entity to read, so the band
                // falls back to the empty color.
                if (world == null || pos == null) return COL_EMPTY;
                BlockEntity be = world.m_7702_(pos);
                if (be instanceof CaptureTrapBlockEntity trap) {
                    // The band follows getEffectiveChipType from the trap's block entity; any
                    // other block entity, or none at all, gives the empty color.
                    return chipBandColor(trap.getEffectiveChipType());
                }
                return COL_EMPTY;
            }
            // tint 0 = glass; when empty, sample the pad color
            if (tintIndex == 0 && world != null && pos != null) {
                BlockEntity be = world.m_7702_(pos);
                if (be instanceof CaptureTrapBlockEntity trap) {
                    // If we already stored a capture color, use that
                    if (trap.hasCapturedEntity() && trap.hasCapturedColor()) {
                        // The stored capture color is used only while an entity is still held;
                        // without a held entity, or without a stored color, the glass samples the
                        // block below instead.
                        return withColorTweaks(trap.getCapturedColor());
                    }
                    // Else, live-sample the block just beneath this trap
                    BlockPos below = pos.m_7495_();
                    // Sampling runs each time this provider is asked for a color, so the glass
                    // follows whatever block sits underneath.
                    int sampled = DominantColorSampler.compute(world, below);
                    return withColorTweaks(sampled);
                }
                // If there is no trap BE, still sample below
                int sampled = DominantColorSampler.compute(world, pos.m_7495_());
                return withColorTweaks(sampled);
            }
            return 0xFFFFFFFF;
        }, ModBlocks.CAPTURE_TRAP.get());
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item evt) {
        // The item provider reads only the BlockEntityTag compound stored on the stack, never a
        // live block entity.
        evt.getItemColors().m_92689_((stack, tintIndex) -> {
            // tint 1 = chip band (read chip type from BE tag)
            if (tintIndex == 1) {
                CaptureTrapBlockEntity.ChipType type = CaptureTrapBlockEntity.ChipType.NONE;
                CompoundTag beTag = stack.m_41737_("BlockEntityTag");

                if (beTag != null) {
                    // 10 = compound tag, 8 = string tag
                    if (beTag.m_128425_("Chip", 10)) {
                        ItemStack cfg = ItemStack.m_41712_(beTag.m_128469_("Chip"));
                        if (!cfg.m_41619_()) type = chipTypeFromItem(cfg.m_41720_());
                    } else if (beTag.m_128425_("ChipType", 8)) {
                        // valueOf throws for a name that matches no constant; the exception is
                        // caught, and the band stays NONE.
                        try { type = CaptureTrapBlockEntity.ChipType.valueOf(beTag.m_128461_("ChipType")); }
                        catch (Throwable ignored) {}
                    }
                }
                return chipBandColor(type);
            }

            // tint 0 = glass, take color from stored chip config (fallback white)
            if (tintIndex != 0) return 0xFFFFFFFF;

            CompoundTag beTag = stack.m_41737_("BlockEntityTag");
            // The glass needs a Chip compound, so a stack carrying only a ChipType string, or no
            // tag at all, stays white.
            if (beTag == null || !beTag.m_128425_("Chip", 10)) return 0xFFFFFFFF;

            ItemStack chipStack = ItemStack.m_41712_(beTag.m_128469_("Chip"));
            if (chipStack.m_41619_()) return 0xFFFFFFFF;

            // A chip without a color yields white, and white comes through withColorTweaks
            // unchanged: s goes from 0 to 0.1, but l stays 1, so q = 1 + 0.1 - 0.1 = 1 and p = 2 -
            // 1 = 1, giving 255 on every channel.
            int base = CaptureChip.getColorOrDefault(chipStack, 0xFFFFFFFF);
            return withColorTweaks(base);
        }, ModItems.CAPTURE_TRAP.get());
    }

    private static int withColorTweaks(int argb) {
        return adjustHsl(argb, SAT_PLUS, LIGHT_PLUS);
    }

    /**
     * Converts to HSL with hue as a fraction in [0,1), moves saturation and lightness toward 1 by
     * the given fractions, converts back, and keeps the input alpha byte. When all three channels
     * are equal, d is 0, so hue and saturation start at 0.
     */
    private static int adjustHsl(int argb, float satAdd, float lightAdd) {
        int a = (argb >>> 24) & 0xFF;
        int r = (argb >>> 16) & 0xFF;
        int g = (argb >>> 8)  & 0xFF;
        int b = (argb)        & 0xFF;

        float rf = r / 255f, gf = g / 255f, bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float h, s, l = (max + min) * 0.5f;

        float d = max - min;
        if (d == 0) { h = 0; s = 0; }
        else {
            // d is nonzero here, so l lies strictly between 0 and 1 and the divisor 1 - |2l - 1|
            // is positive.
            s = d / (1 - Math.abs(2 * l - 1));
            // The red branch can give a negative hue; after the division by 6, the wrap below
            // moves it into [0,1).
            if (max == rf)      h = (gf - bf) / d % 6;
            else if (max == gf) h = (bf - rf) / d + 2;
            else                h = (rf - gf) / d + 4;
            h /= 6;
            if (h < 0) h += 1;
        }

        // Adding a fraction of 1 - s or 1 - l keeps the result in [0,1] for fractions up to 1, and
        // clamp01 bounds it either way.
        s = clamp01(s + (1 - s) * satAdd);
        l = clamp01(l + (1 - l) * lightAdd);

        float qr, qg, qb;
        if (s == 0) { qr = qg = qb = l; }
        else {
            // q and p are the highest and lowest channel values for this lightness and saturation;
            // each channel then reads the hue curve at an offset of a third.
            float q = l < 0.5f ? l * (1 + s) : (l + s - l * s);
            float p = 2 * l - q;
            qr = hue2rgb(p, q, h + 1f/3f);
            qg = hue2rgb(p, q, h);
            qb = hue2rgb(p, q, h - 1f/3f);
        }

        // Channels are clamped before scaling, so float rounding cannot push a value above 255 or
        // below 0.
        int R = Math.round(clamp01(qr) * 255f);
        int G = Math.round(clamp01(qg) * 255f);
        int B = Math.round(clamp01(qb) * 255f);
        return (a << 24) | (R << 16) | (G << 8) | B;
    }

    /**
     * Wraps t into [0,1] once, then returns the piecewise channel value: rising from p to q up to
     * 1/6, flat at q up to 1/2, falling back to p by 2/3, and p beyond that.
     */
    private static float hue2rgb(float p, float q, float t) {
        if (t < 0) t += 1f;
        if (t > 1) t -= 1f;
        if (t < 1f/6f) return p + (q - p) * 6f * t;
        if (t < 1f/2f) return q;
        if (t < 2f/3f) return p + (q - p) * (2f/3f - t) * 6f;
        return p;
    }

    private static float clamp01(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // The trap's visuals come only from CaptureTrapRenderer, because the block uses the
        // animated entity-block render shape.
        e.registerBlockEntityRenderer(
                ModBlockEntities.CAPTURE_TRAP_BE.get(),
                CaptureTrapRenderer::new
        );
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions e) {
        // Bakes PlasmaBoltModel's layer so its renderer can look it up under LAYER_LOCATION.
        e.registerLayerDefinition(PlasmaBoltModel.LAYER_LOCATION, PlasmaBoltModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent evt) {
        // enqueueWork defers this lambda to the main thread instead of running it on a parallel
        // mod-loading thread.
        evt.enqueueWork(() -> {
            // Each menu type is bound to the screen that is built when the server opens that menu.
            MenuScreens.m_96206_(
                    ModMenus.CONFIRM_PLACEMENT.get(),
                    (menu, inv, title) -> new ConfirmPlacementScreen(menu, inv, title)
            );
            MenuScreens.m_96206_(
                    ModMenus.CAPTURE_TRAP_SETTINGS.get(),
                    (menu, inv, title) -> new CaptureTrapSettingsScreen(menu, inv, title)
            );

            MenuScreens.m_96206_(
                    ModMenus.SENTRY_MENU.get(),
                    (menu, inv, title) -> new SentryScreen(menu, inv, title)
            );

            // Renderer factories for the keeper, the sentry and the linear bolt; the bolt is drawn
            // by PlasmaBoltRenderer.
            EntityRenderers.m_174036_(ModEntities.KEEPER.get(), KeeperRenderer::new);
            EntityRenderers.m_174036_(ModEntities.SENTRY.get(), SentryRenderer::new);
            EntityRenderers.m_174036_(ModEntities.LINEAR_BOLT.get(), PlasmaBoltRenderer::new);
        });
    }
}
