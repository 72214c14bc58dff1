/*
 * Estimates a representative color for the block at a position, for use as a tint. compute takes
 * the block's up-facing model quads, or its unculled quads when there are none, and uses the first
 * quad that has a sprite. It resolves that quad's block tint and hands both to dominantFromSprite.
 * That method sorts sparsely sampled pixels into a 32×32×32 color histogram and averages the
 * fullest bucket. Results live in a static concurrent map, keyed by the sprite name's hash and the
 * tint, that every call shares.
 */
package com.galvevo.neonsentrykeeper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class DominantColorSampler {
    private DominantColorSampler() {}

    private static final ConcurrentMap<Long, Integer> CACHE = new ConcurrentHashMap<>();

    public static int compute(BlockAndTintGetter level, BlockPos posBelow) {
        BlockState bs = level.m_8055_(posBelow);
        // Air has no model to sample; white means "no tint".
        if (bs.m_60795_()) return 0xFFFFFFFF;

        Minecraft mc = Minecraft.m_91087_();
        BlockRenderDispatcher brd = mc.m_91289_();
        BakedModel model = brd.m_110910_(bs);

        // A fixed seed makes models with random variants return the same quads on every call, so
        // the result and its cache entry stay stable.
        java.util.Random jrand = new java.util.Random(0L);
        RandomSource rand = RandomSource.m_216335_(jrand.nextLong());

        List<BakedQuad> quads = model.m_213637_(bs, Direction.UP, rand);
        if (quads.isEmpty()) {
            quads = model.m_213637_(bs, null, rand);
        }
        // Only the first quad that has a sprite decides the color; the loop returns on that quad.
        for (BakedQuad q : quads) {
            TextureAtlasSprite sprite = q.m_173410_();
            if (sprite == null) continue;

            int tintIdx = q.m_111305_();
            int tint = 0xFFFFFFFF;
            if (tintIdx >= 0) {
                tint = mc.m_91298_().m_92577_(bs, level, posBelow, tintIdx);
                if (tint == -1) tint = 0xFFFFFFFF;
            }

            // Cache per sprite and tint combination
            long key = (((long) sprite.m_245424_().m_246162_().hashCode()) << 32) ^ (tint & 0xFFFFFFFFL);
            // The key puts the sprite name hash in the upper 32 bits and the tint in the lower 32;
            // masking the tint as unsigned keeps its sign bits from flipping the hash half.
            Integer cached = CACHE.get(key);
            if (cached != null) return cached;

            int color = dominantFromSprite(sprite, tint);
            // If two threads computed the same key at once, putIfAbsent keeps the first value;
            // both derive it from the same sprite and tint.
            CACHE.putIfAbsent(key, color);
            return color;
        }
        return 0xFFFFFFFF;
    }

    private static int dominantFromSprite(TextureAtlasSprite sprite, int tintARGB) {
        int w = sprite.m_245424_().m_246492_();
        int h = sprite.m_245424_().m_245330_();
        // For example, a 16×16 sprite gives step 1 and reads all 256 pixels, while a 64×64 sprite
        // gives step 4 and reads a 16×16 grid.
        final int step = Math.max(1, Math.min(w, h) / 16); // sparse sample
        // Pixels with alpha below 16 count as transparent and are skipped.
        final int MIN_ALPHA = 16;

        // A white tint (255 per channel) leaves pixel channels unchanged in the scaling below.
        final int tr = (tintARGB >> 16) & 0xFF;
        final int tg = (tintARGB >> 8) & 0xFF;
        final int tb = tintARGB & 0xFF;

        // 5 bits per channel gives 32 levels each, so 32768 buckets.
        final int BITS = 5, BUCKETS = 1 << BITS;
        int[] counts = new int[BUCKETS * BUCKETS * BUCKETS];
        long[] sumR = new long[counts.length];
        long[] sumG = new long[counts.length];
        long[] sumB = new long[counts.length];

        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                // The pixel comes packed with red in the low byte and blue in bits 16–23, as the
                // unpacking below shows.
                int abgr = sprite.getPixelRGBA(0, x, y);
                int a = (abgr >>> 24) & 0xFF;
                if (a < MIN_ALPHA) continue;

                int r = abgr & 0xFF;
                int g = (abgr >>> 8) & 0xFF;
                int b = (abgr >>> 16) & 0xFF;

                // For example, a red of 200 under a tint red of 128 becomes 200*128/255 = 100.
                r = (r * tr) / 255;
                g = (g * tg) / 255;
                b = (b * tb) / 255;

                int br = r >>> (8 - BITS);
                int bg = g >>> (8 - BITS);
                int bb = b >>> (8 - BITS);

                // For example, r=100, g=200, b=40 give levels 12, 25 and 5, so idx = 12*1024 +
                // 25*32 + 5 = 13093.
                int idx = (br << (2 * BITS)) | (bg << BITS) | bb;
                counts[idx]++;
                sumR[idx] += r;
                sumG[idx] += g;
                sumB[idx] += b;
            }
        }

        int best = 0, bestCount = 0;
        for (int i = 0; i < counts.length; i++) {
            // The strict comparison means ties go to the lowest bucket index.
            if (counts[i] > bestCount) {
                bestCount = counts[i];
                best = i;
            }
        }

        // This is reached only when every sampled pixel was below MIN_ALPHA.
        if (bestCount == 0) return 0xFFFFFFFF;

        // Averaging the actual tinted values in the winning bucket keeps full 8-bit precision
        // instead of the bucket's 5-bit level; alpha is forced opaque.
        int r = (int) (sumR[best] / bestCount);
        int g = (int) (sumG[best] / bestCount);
        int b = (int) (sumB[best] / bestCount);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
