package com.galvevo.neonsentrykeeper.item.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * BEWLR for the Kee_Pad:
 *  - Selects a frame from a 34-frame vertical sprite sheet, driven by KeePadAnimation.
 *  - Draws a solid front/back plane plus extruded side walls around opaque pixels.
 *  - Supports GUI / First / Third person / Ground transforms in one place.
 */
@OnlyIn(Dist.CLIENT)
public class KeePadItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Both collaborators come from the running client instance, so this renderer can only be built
     * once that instance exists.
     */
    public KeePadItemRenderer() { super(getDispatcher(), getModels()); }
    private static BlockEntityRenderDispatcher getDispatcher() { return Minecraft.m_91087_().m_167982_(); }
    private static EntityModelSet getModels() { return Minecraft.m_91087_().m_167973_(); }

    /* ---------------------- Item geometry config ---------------------- */
    private static final float THICKNESS = 1.0f / 16.0f; // 1 px thickness
    /**
     * The slab is centred on z=0: front plane at +1/32, back plane at -1/32, and the walls span
     * exactly that gap.
     */
    private static final float HALF_THICKNESS = THICKNESS / 2f;
    /**
     * This is a fixed offset, not a fraction of a texel: on a 32 px wide sheet a texel is 1/32
     * wide, so the inset is 1/64 of a texel.
     */
    private static final float UV_EPS = 0.5f / 1024.0f;     // UV inset to avoid bleeding

    /* ---------------- Context transforms (easy editing) ----------------
       Notes:
       - Each transform may flip Y first via its own flipY flag.
       - Set guiSimpleRotation=true to apply scale -> R(x) -> R(y) -> R(z) -> translate.
         Set it to false to use display-like transforms (translate -> R(x) -> R(y) -> R(z) -> scale).
    ---------------------------------------------------------------------- */
    private record Transform(
            float tx, float ty, float tz,
            float rx, float ry, float rz, // degrees
            float scale,
            boolean guiSimpleRotation,    // simple scale/rotate/translate ordering
            boolean flipY                 // If true draw flipped vertically (mirror across X in surface space)
    ) {
        /** Apply this transform to pose. */
        void apply(PoseStack pose) {
            // If flipY is true, translate to 0.5/0.5 and rotate 180° around Z, then translate back.
            if (flipY) {
                // The pivot at (0.5, 0.5) keeps the unit square in place: the corner (0,0) lands
                // on (1,1), so the item still covers [0,1] in X and Y.
                pose.m_252880_(0.5f, 0.5f, 0.0f);
                pose.m_252781_(Axis.f_252403_.m_252977_(180f));
                pose.m_252880_(-0.5f, -0.5f, 0.0f);
            }

            if (guiSimpleRotation) {
                // Simple rotate/translate/scale (not display-matrix style)
                if (scale != 1f) pose.m_85841_(scale, scale, scale);

                if (rx != 0f) pose.m_252781_(Axis.f_252529_.m_252977_(rx));
                if (ry != 0f) pose.m_252781_(Axis.f_252436_.m_252977_(ry));
                if (rz != 0f) pose.m_252781_(Axis.f_252403_.m_252977_(rz));

                // Translation comes after scale and rotations here, so tx/ty/tz are measured in
                // the scaled, rotated frame.
                if (tx != 0f || ty != 0f || tz != 0f) pose.m_252880_(tx, ty, tz);

            } else {
                // Display-matrix ordering: translate -> R(x) -> R(y) -> R(z) -> scale
                if (tx != 0f || ty != 0f || tz != 0f) pose.m_252880_(tx, ty, tz);

                if (rx != 0f) pose.m_252781_(Axis.f_252529_.m_252977_(rx));
                if (ry != 0f) pose.m_252781_(Axis.f_252436_.m_252977_(ry));
                if (rz != 0f) pose.m_252781_(Axis.f_252403_.m_252977_(rz));

                // Scale comes last here, so the translation above is in parent units and scale
                // does not shrink it.
                if (scale != 1f) pose.m_85841_(scale, scale, scale);
            }
        }
    }

    private static final class Transforms {
        /** Shared Y-flip preference for all transforms below. */
        static final boolean FLIP_Y = false;

        /* ---------------- GUI -----------------------
           - Uses guiSimpleRotation=true.
        ---------------------------------------------------------------------*/
        static final Transform GUI = new Transform(0.00000f, -0.05000f, 0.00000f,
                0.0f, 0.0f, 0.0f,
                1.00000f, true, FLIP_Y);

        /* ----------------- First-person -----------------
           - Uses display-matrix ordering (guiSimpleRotation=false).
        ---------------------------------------------------------------------*/
        static final Transform FP_RIGHT = new Transform(0.30000f, 0.00000f, -0.05000f,
                0.0f, -75.0f, 0.0f,
                1.00000f, false, FLIP_Y);

        /**
         * 267 degrees about Y is the same turn as -93 degrees.
         */
        static final Transform FP_LEFT = new Transform(0.20000f, 0.00000f, -0.25000f,
                0.3f, 267.0f, -10.0f,
                1.00000f, false, FLIP_Y);

        /* ----------------- Third-person ----------------- */
        static final Transform TP_RIGHT = new Transform(0.00000f, 0.21000f, 0.57000f,
                0.0f, 0.0f, 0.0f,
                0.70000f, false, FLIP_Y);

        /**
         * With ry=180 the square spans x in [-1,0] about its origin, so tx=1 shifts it back over
         * the same [0,1] range the right hand uses.
         */
        static final Transform TP_LEFT = new Transform(1.00000f, 0.21000f, 0.57000f,
                0.0f, 180.0f, 0.0f,
                0.70000f, false, FLIP_Y);

        /* ----------------- Ground ----------------- */
        static final Transform GROUND = new Transform(0.00000f, 0.15000f, 0.40000f,
                0.0f, 0.0f, 0.0f,
                0.50000f, false, FLIP_Y);

        /* ----------------- Map for O(1) lookup ----------------- */
        static final EnumMap<ItemDisplayContext, Transform> MAP = new EnumMap<>(ItemDisplayContext.class);
        static {
            // GUI is the only context that uses the simple ordering; all others use the display
            // ordering.
            MAP.put(ItemDisplayContext.GUI, GUI);

            MAP.put(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, FP_RIGHT);
            MAP.put(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, FP_LEFT);

            MAP.put(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, TP_RIGHT);
            MAP.put(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, TP_LEFT);

            MAP.put(ItemDisplayContext.GROUND, GROUND);
            // FIXED / NONE / HEAD are not mapped and keep the incoming pose.
        }
    }

    /* ---------------------- Texture sheet config ---------------------- */
    // Vertical strip sheet: total frames and the texture file.
    private static final int TOTAL_FRAMES = 34;
    /**
     * The mask is read from this image and the quads are textured with it, so both always refer to
     * the same sheet.
     */
    private static final ResourceLocation SHEET_TEXTURE = new ResourceLocation(
            "neonsentrykeeper", "textures/item/kee_pad.png"
    );

    /* ---------------------- Runtime vars ---------------------- */
    private static NativeImage SHEET_IMG;  // loaded lazily
    /**
     * Written only by ensureSheetLoaded and valid only after it has returned true once.
     */
    private static int IMG_W, IMG_H;
    private static int FRAME_H;           // IMG_H / TOTAL_FRAMES
    /**
     * The threshold only decides where walls are extruded; the front and back planes cover the
     * full square either way. Alpha 127 counts as transparent and 128 as solid.
     */
    private static final int ALPHA_SOLID_THRESHOLD = 128; // 0-255, pixels with alpha >= this are considered solid

    /** Currently unused. */
    private static final boolean OPEN_AT_TOP = true;

    /* ====================== Item entry-point ====================== */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
        // The fallback returns before the context transforms, so it is drawn in the incoming pose.
        if (!ensureSheetLoaded()) {
            // Fallback: draw a simple quad so we still render something visible
            drawFallbackQuad(pose, buffer, light, overlay);
            return;
        }

        // Apply the per-context tuned transforms.
        applyContextTransforms(ctx, pose);

        // Decide if we should animate at all
        boolean animate = KeePadAnimation.shouldAnimate(stack, ctx);

        // 1) Pick the TRANSPOSED sheet row.
        //    Row 0 (logic frame 0) == last strip => (TOTAL_FRAMES - 1)
        final int logicFrame = animate ? KeePadAnimation.currentFrame() : 0;
        // Logic frame 0 reads row 33 and frame 33 reads row 0. currentFrame() must stay in [0,
        // 33], or the row falls outside the sheet.
        final int row = (TOTAL_FRAMES - 1) - logicFrame;

        // Only rows below 34 * FRAME_H are ever sampled; any remainder rows at the bottom of the
        // sheet are ignored.
        final int frameY0Pixel = row * FRAME_H;
        final int frameY1Pixel = frameY0Pixel + FRAME_H;

        // 2) Build an alpha mask for opaque pixels within this frame only.
        boolean[][] solid = buildSolidMask(frameY0Pixel);

        // 3) Precompute UV factors and the V-range for the current frame.
        final float uPerPx = 1.0f / IMG_W;
        // V is normalised by the full sheet height, so a frame spans FRAME_H / IMG_H in v. That is
        // 1/34 when the height divides evenly.
        final float vPerPx = 1.0f / IMG_H;
        final float vTop   = frameY0Pixel * vPerPx;       // v for top edge of this frame
        final float vBot   = frameY1Pixel * vPerPx;       // v for bottom edge of this frame

        // 4) Start drawing
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(SHEET_TEXTURE));

        // 4a) Front and back big planes spanning [0,1]x[0,1], textured with the current frame rectangle.
        drawFrontBack(pose, vc, light, overlay, vTop, vBot);

        // 4b) Extrude the borders of the opaque mask along Z (front/back) to create side walls:
        //     per opaque texel, one face toward each transparent (or out-of-bounds) neighbor.
        renderExtrudedSides(pose, vc, light, overlay, solid, vTop, vBot, uPerPx);
    }

    /** Applies the per-context transform from Transforms.MAP. */
    private static void applyContextTransforms(ItemDisplayContext ctx, PoseStack pose) {
        Transform t = Transforms.MAP.get(ctx);
        if (t != null) t.apply(pose);
        // If nothing mapped, we leave the given pose untouched.
    }

    /* ====================== Texture & mask ====================== */

    /** Loads the vertical strip once and computes the frame height. */
    private static boolean ensureSheetLoaded() {
        // After the first success the image is cached for the life of the class. A failed load
        // returns false and is retried on the next render call.
        if (SHEET_IMG != null) return true;
        Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(SHEET_TEXTURE);
        if (res.isEmpty()) return false;
        try {
            try (InputStream in = res.get().m_215507_()) {
                SHEET_IMG = NativeImage.m_85058_(in);
            }
            IMG_W = SHEET_IMG.m_84982_();
            IMG_H = SHEET_IMG.m_85084_();
            // Example: a 1088 px tall sheet gives FRAME_H = 32. A sheet shorter than 34 px gives
            // 0, so the mask is empty and no walls are built.
            FRAME_H = IMG_H / Math.max(1, TOTAL_FRAMES);

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a boolean opacity mask for the frame slice.
     * The mask is oriented so that "y=0" corresponds to the TOP of the current frame.
     * We sample NativeImage with (x, frameY0Pixel + y).
     */
    private static boolean[][] buildSolidMask(int frameY0Pixel) {
        // Indexed [row][column]. A new mask is built on every render call, for the current frame
        // only.
        boolean[][] solid = new boolean[FRAME_H][IMG_W];
        for (int y = 0; y < FRAME_H; y++) {
            // Use the source image row directly (no vertical flip).
            int imgY = frameY0Pixel + y;
            for (int x = 0; x < IMG_W; x++) {
                int abgr = SHEET_IMG.m_84985_(x, imgY);
                // The alpha channel sits in the top byte of the packed pixel; the mask keeps it as
                // 0-255.
                int a = (abgr >>> 24) & 0xFF;
                solid[y][x] = a >= ALPHA_SOLID_THRESHOLD;
            }
        }
        return solid;
    }

    /* ====================== Mesh builders ====================== */

    /**
     * Emits extrusion walls between Z = -HALF and +HALF for each opaque texel, on every side
     * (left/right/top/bottom) whose neighbor is transparent or out of bounds.
     */
    private static void renderExtrudedSides(
            PoseStack pose, VertexConsumer vc, int light, int overlay,
            boolean[][] solid, float vTopFrame, float vBotFrame, float uPerPx
    ) {
        // Equals FRAME_H / IMG_H, the v height of one frame.
        final float vRange = (vBotFrame - vTopFrame);

        // Z positions for front and back planes
        final float zFront = +HALF_THICKNESS;
        final float zBack  = -HALF_THICKNESS;

        for (int yF = 0; yF < FRAME_H; yF++) {
            // Map texel row to model-space Y so that yF==0 is the TOP of the item
            float yTop = 1f - (float) yF / FRAME_H;
            float yBottom = 1f - (float) (yF + 1) / FRAME_H;

            // UV (v) for the top & bottom edges of the cell
            float vTop = vTopFrame + (float) yF / FRAME_H * vRange;
            // This reduces to (frameY0Pixel + yF + 1) / IMG_H, the bottom edge of that texel row
            // in the sheet.
            float vBottom = vTopFrame + ((float) (yF + 1) / FRAME_H) * vRange;

            for (int xF = 0; xF < IMG_W; xF++) {
                if (!solid[yF][xF]) continue; // only extrude where opaque

                // X interval of this cell in model space
                float xLeft  = (xF) / (float) IMG_W;       // left edge in [0..1]
                float xRight = (xF + 1) / (float) IMG_W;   // right edge

                // Horizontal UV inset to avoid edge bleed
                float uLeft  = xF * uPerPx + UV_EPS;
                // The U range is pulled in from both ends, so both side walls of a texel sample
                // inside texel xF and not its neighbours.
                float uRight = (xF + 1) * uPerPx - UV_EPS;

                // UV inset for the vertical edges of "thickness" quads
                float vTopI = vTop + UV_EPS;
                // These inset values are used only by the top and bottom walls; the left and right
                // walls take the raw vTop/vBottom.
                float vBotI = vBottom - UV_EPS;

                // Check neighbors in texel space to decide where to place faces
                boolean leftTransparent   = (xF == 0) || !solid[yF][xF - 1];
                // The bounds test comes first and short-circuits, so column -1 and column IMG_W
                // are never indexed.
                boolean rightTransparent  = (xF == IMG_W - 1) || !solid[yF][xF + 1];

                boolean topTransparent    = (yF == 0) || !solid[yF - 1][xF];
                // Bounds are the frame, not the sheet, so rows of adjacent frames never hide a
                // wall.
                boolean bottomTransparent = (yF == FRAME_H - 1) || !solid[yF + 1][xF];

                // Left side face: plane x = xLeft, spanning [zBack..zFront], [yTop..yBottom]
                if (leftTransparent) {
                    // A wall between two solid texels would sit inside the slab, so it is emitted
                    // only toward a transparent neighbour or the frame edge.
                    drawSideX(pose, vc, light, overlay,
                            xLeft, yTop, yBottom, zBack, zFront,
                            uLeft, vTop, vBottom, /*normalX=*/ -1);
                }
                // Right side face: plane x = xRight
                if (rightTransparent) {
                    drawSideX(pose, vc, light, overlay,
                            xRight, yTop, yBottom, zBack, zFront,
                            uRight, vTop, vBottom, /*normalX=*/ +1);
                }

                // Top/Bottom "side" faces: y = yTop/yBottom, spanning [xLeft..xRight], [zBack..zFront]
                if (topTransparent) {
                    // Because row 0 is the top of the item, the wall above a texel faces +Y and
                    // the one below faces -Y.
                    drawSideY(pose, vc, light, overlay,
                            yTop, xLeft, xRight, zBack, zFront,
                            vTopI, xF * uPerPx, (xF + 1) * uPerPx, /*normalY=*/ +1);
                }
                if (bottomTransparent) {
                    drawSideY(pose, vc, light, overlay,
                            yBottom, xLeft, xRight, zBack, zFront,
                            vBotI, xF * uPerPx, (xF + 1) * uPerPx, /*normalY=*/ -1);
                }
            }
        }
    }

    /** Draws the big front/back planes spanning the full square texture rectangle of [0..1] in X/Y. */
    private static void drawFrontBack(PoseStack pose, VertexConsumer vc, int light, int overlay, float vTopFrame, float vBotFrame) {
        // The matrices are read when this is called, so any context transform must already be on
        // the pose.
        final Matrix4f mat = pose.m_85850_().m_252922_();
        final Matrix3f nrm = pose.m_85850_().m_252943_();

        // Quad vertex ranges in model space
        final float x0 = 0f, x1 = 1f, yB = 0f, yT = 1f;
        final float zF = +HALF_THICKNESS;
        final float zB = -HALF_THICKNESS;

        // Front face (normal +Z): UV rectangle = current frame
        vc.m_252986_(mat, x0, yT, zF).m_6122_(255,255,255,255).m_7421_(0f, vTopFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,1).m_5752_();
        vc.m_252986_(mat, x1, yT, zF).m_6122_(255,255,255,255).m_7421_(1f, vTopFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,1).m_5752_();
        vc.m_252986_(mat, x1, yB, zF).m_6122_(255,255,255,255).m_7421_(1f, vBotFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,1).m_5752_();
        vc.m_252986_(mat, x0, yB, zF).m_6122_(255,255,255,255).m_7421_(0f, vBotFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,1).m_5752_();

        // Back face (normal -Z): same UV rectangle, vertices ordered to keep proper facing
        vc.m_252986_(mat, x0, yB, zB).m_6122_(255,255,255,255).m_7421_(0f, vBotFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,-1).m_5752_();
        vc.m_252986_(mat, x1, yB, zB).m_6122_(255,255,255,255).m_7421_(1f, vBotFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,-1).m_5752_();
        vc.m_252986_(mat, x1, yT, zB).m_6122_(255,255,255,255).m_7421_(1f, vTopFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,-1).m_5752_();
        vc.m_252986_(mat, x0, yT, zB).m_6122_(255,255,255,255).m_7421_(0f, vTopFrame).m_86008_(overlay).m_85969_(light).m_252939_(nrm, 0,0,-1).m_5752_();
    }

    /** Draws a vertical face at plane x = const, spanning [yTop..yBottom] and [zBack..zFront], sampling UV at uF. */
    private static void drawSideX(PoseStack pose, VertexConsumer vc, int light, int overlay,
                                  float x, float yTop, float yBottom, float zBack, float zFront,
                                  float uF, float vTop, float vBottom, int normalX
    ) {
        final Matrix4f mat = pose.m_85850_().m_252922_();
        final Matrix3f nrm = pose.m_85850_().m_252943_();

        // Normal points -X or +X
        float nx = normalX, ny = 0f, nz = 0f;

        // All four corners share one u, so the wall stretches a single texel column across the
        // full thickness.
        vc.m_252986_(mat, x, yTop,    zBack ).m_6122_(255,255,255,255).m_7421_(uF, vTop)   .m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, x, yTop,    zFront).m_6122_(255,255,255,255).m_7421_(uF, vTop)   .m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, x, yBottom, zFront).m_6122_(255,255,255,255).m_7421_(uF, vBottom).m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, x, yBottom, zBack ).m_6122_(255,255,255,255).m_7421_(uF, vBottom).m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
    }

    /** Draws a horizontal face at plane y = const, spanning [xLeft..xRight] and [zBack..zFront], sampling UV near vF. */
    private static void drawSideY(PoseStack pose, VertexConsumer vc, int light, int overlay,
                                  float yConst, float xLeft, float xRight, float zBack, float zFront,
                                  float vF, float uLeft, float uRight, int normalY
    ) {
        final Matrix4f mat = pose.m_85850_().m_252922_();
        final Matrix3f nrm = pose.m_85850_().m_252943_();

        // Normal points -Y or +Y
        float nx = 0f, ny = normalY, nz = 0f;

        vc.m_252986_(mat, xLeft,  yConst, zBack ).m_6122_(255,255,255,255).m_7421_(uLeft,  vF).m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, xLeft,  yConst, zFront).m_6122_(255,255,255,255).m_7421_(uLeft,  vF).m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, xRight, yConst, zFront).m_6122_(255,255,255,255).m_7421_(uRight, vF).m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
        vc.m_252986_(mat, xRight, yConst, zBack ).m_6122_(255,255,255,255).m_7421_(uRight, vF).m_86008_(overlay).m_85969_(light).m_252939_(nrm, nx, ny, nz).m_5752_();
    }

    /* ====================== Fallback (if sheet missing) ====================== */

    private static void drawFallbackQuad(PoseStack pose, MultiBufferSource buf, int light, int overlay) {
        // This path needs no sheet: it uses a different render type and maps the full 0..1 UV
        // range.
        var vc = buf.m_6299_(RenderType.m_285907_());
        var mat = pose.m_85850_().m_252922_();
        var nrm = pose.m_85850_().m_252943_();
        final float x0=0f,x1=1f,y0=0f,y1=1f,z=0f;
        vc.m_252986_(mat, x0,y1,z).m_6122_(255,255,255,255).m_7421_(0f,1f).m_86008_(overlay).m_85969_(light).m_252939_(nrm,0,0,1).m_5752_();
        vc.m_252986_(mat, x1,y1,z).m_6122_(255,255,255,255).m_7421_(1f,1f).m_86008_(overlay).m_85969_(light).m_252939_(nrm,0,0,1).m_5752_();
        vc.m_252986_(mat, x1,y0,z).m_6122_(255,255,255,255).m_7421_(1f,0f).m_86008_(overlay).m_85969_(light).m_252939_(nrm,0,0,1).m_5752_();
        vc.m_252986_(mat, x0,y0,z).m_6122_(255,255,255,255).m_7421_(0f,0f).m_86008_(overlay).m_85969_(light).m_252939_(nrm,0,0,1).m_5752_();
    }
}
