package com.galvevo.neonsentrykeeper.item.renderer;

import java.lang.ref.WeakReference;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * All state is static, so only one keypad animation exists at a time, shared by whichever hand
 * last called beginForHand.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "neonsentrykeeper", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KeePadAnimation {
    /**
     * Progress runs from 0 to FRAMES-1 (0..33). At SPEED 0.9 per tick, a full open or close takes
     * 37 ticks (33/0.9 ≈ 36.7).
     */
    public static final int FRAMES = 34;
    private static final float SPEED = 0.9f;

    private static float progress = 0f;
    private static float lastProgress = 0f;
    private static boolean targetOpen = false;

    private static InteractionHand ownerHand = null;
    /**
     * Held weakly so the stack can be collected. A cleared reference reads as empty, and
     * ownerStack() then falls back to the hand.
     */
    private static WeakReference<ItemStack> ownerRef = null;

    /**
     * Progress is not reset, so reopening during a close reverses from the current frame instead
     * of jumping.
     */
    public static void beginForHand(InteractionHand hand) {
        ownerHand = hand;
        targetOpen = true;
        ownerRef = new WeakReference<>(stackFromHand(hand)); // may be empty; ownerStack() then falls back to the hand
    }

    public static void requestClose() {
        targetOpen = false;
    }

    // ---- render-time helpers -------------------------------------------------

    private static float pausedPt() {
        var mc = Minecraft.m_91087_();
        // Freeze when the game is paused (prevents jumps on menus), but allow when other screens (inventory) open
        if (mc.m_91104_()) return 0f;
        return Mth.m_14036_(mc.m_91296_(), 0f, 1f);
    }

    /** Animation frame for the current render tick */
    public static int currentFrame() {
        // Blends the last two ticks, e.g. 8.1 to 9.0 at partial tick 0.5 gives 8.55, which is
        // frame 9.
        float interp = Mth.m_14179_(pausedPt(), lastProgress, progress);
        return Mth.m_14045_(Math.round(interp), 0, FRAMES - 1);
    }

    /**
     * Allow animation frame override in the matching 1P/3P hand context,
     * and in GUI only for the actual animated stack. 3P also requires the actual animated stack.
     */
    public static boolean shouldAnimate(ItemStack stack, ItemDisplayContext ctx) {
        if (ownerHand == null) return false;

        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return false;

        // Require the actual animated stack
        var owned = ownerStack();
        if (owned.m_41619_()) return false;

        // Prefer hand from the animated stack (robust if hands swapped)
        var animHand = handOf(owned);
        if (animHand == null) animHand = ownerHand;

        boolean mainIsLeft =
                mc.f_91074_.m_5737_() == net.minecraft.world.entity.HumanoidArm.LEFT;

        if (ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || ctx == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            // For a left-handed player the main hand renders in the left-hand context, and the off
            // hand takes the other side.
            ItemDisplayContext required = (animHand == InteractionHand.MAIN_HAND)
                    ? (mainIsLeft ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
                    : (mainIsLeft ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND);
            return ctx == required;
        }

        if (ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || ctx == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            ItemDisplayContext required = (animHand == InteractionHand.MAIN_HAND)
                    ? (mainIsLeft ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
                    : (mainIsLeft ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
            // This is an identity check, not equality, so another copy of the same item in a
            // third-person hand stays unanimated.
            return ctx == required && stack == owned;
        }

        // GUI: only the animated stack itself
        if (ctx == ItemDisplayContext.GUI) {
            return stack == owned;
        }

        return false;
    }

    // ---- animate + lifecycle -------------------------------------------------

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        var mc = Minecraft.m_91087_();

        // Copied before the pause return, so lastProgress equals progress while paused and the
        // blended frame stays still.
        lastProgress = progress;

        // Pause animation if the *game* is paused
        if (mc.m_91104_()) return;

        float target = targetOpen ? (FRAMES - 1) : 0f;
        if (progress < target) progress = Math.min(target, progress + SPEED);
        else if (progress > target) progress = Math.max(target, progress - SPEED);

        // Keep hand in sync if the animated stack moved hands
        if (ownerHand != null) {
            var s = ownerStack();
            var h = handOf(s);
            // If the stack is in neither hand, the last known hand is kept.
            if (h != null) ownerHand = h;
        }

        // Auto-cleanup only when animation has fully settled
        if (!targetOpen && progress <= 0.0001f) {
            ownerHand = null;
            ownerRef = null;
        }
    }

    // ---- stack resolution -----------------------------------------------------

    private static ItemStack refStack() {
        ItemStack s = ownerRef != null ? ownerRef.get() : null;
        return s != null ? s : ItemStack.f_41583_;
    }

    /** Resolve the live stack. If the stored stack is empty (loading/cloning), fall back to current hand. */
    private static ItemStack ownerStack() {
        ItemStack s = refStack();
        if (!s.m_41619_()) return s;

        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && ownerHand != null) {
            return (ownerHand == InteractionHand.MAIN_HAND)
                    ? mc.f_91074_.m_21205_()
                    : mc.f_91074_.m_21206_();
        }
        return ItemStack.f_41583_;
    }

    private static ItemStack stackFromHand(InteractionHand hand) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return ItemStack.f_41583_;
        return (hand == InteractionHand.MAIN_HAND)
                ? mc.f_91074_.m_21205_()
                : mc.f_91074_.m_21206_();
    }

    /**
     * Matches by reference, so an equal but separate stack gives null.
     */
    private static InteractionHand handOf(ItemStack stack) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || stack.m_41619_()) return null;
        if (stack == mc.f_91074_.m_21205_()) return InteractionHand.MAIN_HAND;
        if (stack == mc.f_91074_.m_21206_()) return InteractionHand.OFF_HAND;
        return null;
    }
}
